/*
 * Runs one delivery attempt for a transport request and always runs the completion Runnable
 * afterwards. It first runs an EventStoreTask on the loader's event store, guarded by the loader's
 * guard store. If a network is connected it processes the request at the current attempt; offline,
 * it queues a DeferredTask under the same guard. A SynchronizationException reschedules the
 * request through the work scheduler with the attempt count raised by one.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {

    public final ContentLoader owner;

    public final TransportContext request;

    public final int attempt;

    public final Runnable onDone;

    public NetworkRetryTask(ContentLoader contentLoader, TransportContext requestContext, int attempt, Runnable runnable) {
        this.owner = contentLoader;
        this.request = requestContext;
        this.attempt = attempt;
        this.onDone = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TransportContext request = this.request;
        int attempt = this.attempt;
        Runnable runnable = this.onDone;
        ContentLoader contentLoader = this.owner;
        EventStore eventStore = contentLoader.guard;
        try {
            EventStore eventStore2 = contentLoader.eventStore;
            // Fails fast with NullPointerException if the loader has no event store, before
            // anything runs under the guard.
            Objects.requireNonNull(eventStore2);
            eventStore.runGuarded(new EventStoreTask(eventStore2, (byte) 1));
            // getActiveNetworkInfo returns null when there is no default network, and that case is
            // treated as offline, the same as a disconnected network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) contentLoader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                contentLoader.processRequest(request, attempt);
            } else {
                eventStore.runGuarded(new DeferredTask((byte) 3, attempt, contentLoader, request));
            }
        } catch (SynchronizationException unused) {
            // For example, attempt 2 is rescheduled as attempt 3, with false passed as the flag.
            // Other exceptions are not caught here and propagate after the finally block.
            contentLoader.workScheduler.schedule(request, attempt + 1, false);
        } finally {
            // onDone runs whether the attempt succeeded, was deferred or was rescheduled.
            runnable.run();
        }
    }
}
