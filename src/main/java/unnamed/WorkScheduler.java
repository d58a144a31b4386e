package unnamed;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * Data transport's WorkScheduler: runs a context's upload (NetworkRetryTask) after the delay that
 * SchedulerConfig gives for its priority and attempt. An upload already waiting for the context is
 * not scheduled twice unless forced.
 */
public final class WorkScheduler {
    public final SchedulerConfig config;
    public final EventStore store;
    public final Provider uploaderProvider;
    public final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    public final HashSet waiting = new HashSet();

    public WorkScheduler(SchedulerConfig config, EventStore store, Provider uploaderProvider) {
        this.config = config;
        this.store = store;
        this.uploaderProvider = uploaderProvider;
    }

    public final void schedule(TransportContext context, int attempt, boolean force) {
        synchronized (waiting) {
            // add returns false when the context is already waiting; force schedules another run
            // anyway.
            if (!waiting.add(context) && !force) {
                return;
            }
        }
        // The delay is worked out now, not when the task runs, from the next call time stored at
        // this moment.
        long delay = config.nextDelay(context.priority, store.getNextCallTime(context), attempt);
        ContentLoader uploader = (ContentLoader) uploaderProvider.get();
        timer.schedule(() -> {
            // Removed before the upload runs, so a reschedule made from inside the upload is
            // accepted.
            synchronized (waiting) {
                waiting.remove(context);
            }
            // The last argument is an empty completion callback.
            new NetworkRetryTask(uploader, context, attempt, () -> { }).run();
        }, delay, TimeUnit.MILLISECONDS);
    }
}
