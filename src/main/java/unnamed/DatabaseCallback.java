package unnamed;

import java.util.concurrent.Executor;

/**
 * Data transport's WorkInitializer: at start, schedules an upload for every context that still has
 * stored events (DatabaseTask, run on the executor).
 */
public final class DatabaseCallback {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler workScheduler;

    public DatabaseCallback(Executor executor, EventStore store, WorkScheduler workScheduler) {
        this.executor = executor;
        this.store = store;
        this.workScheduler = workScheduler;
    }
}
