/*
 * Uploads the events stored for one transport context. processRequest loops while a guarded check
 * allows it: it loads a batch, turns the stored records into the library's events and sends them
 * through the backend named by the context. Then it either deletes the batch or marks it for retry
 * and hands a later attempt to the work scheduler. Every step on the store goes through
 * guard.runGuarded, and once the loop ends the store records when the next call may happen.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Data transport's Uploader: sends the stored events of a transport context through its backend.
 * NetworkRetryTask runs one upload attempt; guard is the event store, whose runGuarded keeps the
 * steps apart from other connections.
 */
public final class ContentLoader {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final EventStore guard;
    public final Clock clock;
    public final Clock uptimeClock;
    public final EventStore clientHealthMetricsStore;

    public ContentLoader(Context context, BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler workScheduler, Executor executor, EventStore guard, Clock clock, Clock uptimeClock, EventStore clientHealthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }

    /**
     * Uploader.logAndUpdateState: sends the context's events batch by batch while it has some.
     * A sent or refused batch is deleted; on a transient error the batch counts one more failed
     * attempt and the upload is scheduled again with the next attempt number.
     */
    public final void processRequest(TransportContext transportContext, int attempt) {
        // Looked up once per call. A name the registry does not know gives null, which is handled
        // per batch below.
        TransportBackend backend = backendRegistry.get(transportContext.name);
        // The longest wait any OK answer asked for during this call; it stays 0 when none asked.
        long nextRequestWaitMillis = 0L;
        // The loop runs while the guarded check built with kind 15 returns true. It also stops
        // when a loaded batch is empty or after a transient error.
        while (((Boolean) guard.runGuarded(new EventAction(this, transportContext, (byte) 15))).booleanValue()) {
            List events = (List) guard.runGuarded(() -> eventStore.loadBatch(transportContext));
            if (events.isEmpty()) {
                // Leaves at once, so the next-call-time step at the end is not run on this path.
                return;
            }
            BackendResponse response;
            if (backend == null) {
                Log.d("Uploader", "Unknown backend for " + transportContext.name + ", deleting event batch for it...");
                // An unknown backend is treated like a refused payload: the batch is deleted below
                // and each event is counted as dropped.
                response = BackendResponse.invalidPayload();
            } else {
                ArrayList sent = new ArrayList();
                for (Object item : events) {
                    EventRecord event = ((StoredEvent) item).event;
                    // Each stored record is rebuilt as a library event, and its metadata is copied
                    // one entry at a time.
                    EventInternal.Builder builder = EventInternal.builder().setTransportName(event.transportName).setCode(event.code).setEncodedPayload(event.payload).setEventMillis(event.eventMillis).setUptimeMillis(event.uptimeMillis);
                    for (Object entry : event.metadata.entrySet()) {
                        builder.addMetadata((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
                    }
                    sent.add(builder.build());
                }
                // The whole batch goes in one request, with the context's payload as the request
                // extras.
                response = backend.send(BackendRequest.builder().setEvents(sent).setExtras(transportContext.payload).build());
            }
            if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
                // The retry step gets the wait gathered so far. The next attempt is scheduled one
                // higher, so a failing attempt 2 schedules attempt 3.
                guard.runGuarded(new RetryEventsTask(this, events, transportContext, nextRequestWaitMillis));
                workScheduler.schedule(transportContext, attempt + 1, true);
                // Returns before the next-call-time step, so that a retry alone decides when the
                // upload runs again.
                return;
            }
            // Runs for every status other than a transient error, including OK, INVALID_PAYLOAD
            // and any other status.
            guard.runGuarded(new EventAction(this, events, (byte) 0));
            if (response.getStatus() == BackendResponse.Status.OK) {
                // Keeps the largest wait: batches answered with 5000 ms and then 2000 ms leave
                // 5000 ms.
                nextRequestWaitMillis = Math.max(nextRequestWaitMillis, response.getNextRequestWaitMillis());
            } else if (response.getStatus() == BackendResponse.Status.INVALID_PAYLOAD) {
                for (Object item : events) {
                    // Records one drop of count 1 per event under that event's own transport name,
                    // so a batch of 3 gives three records.
                    eventStore.recordDroppedEvents(1L, RetryReason.INVALID_PAYLOD, ((StoredEvent) item).event.transportName);
                }
            }
        }
        // With the clock at 1000000 ms and a gathered wait of 5000 ms, the next call may come at
        // 1005000 ms. With no wait asked, it is the current time.
        long nextCallTime = clock.getTime() + nextRequestWaitMillis;
        // Stored inside a store transaction that itself runs under the guard, like every other
        // store step here.
        guard.runGuarded(() -> eventStore.inTransaction(new NextCallTimeTransaction(nextCallTime, transportContext)));
    }
}
