package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.List;

/**
 * Data transport's WorkInitializer.ensureContextsScheduled: schedules the first upload attempt of
 * each context with stored events (MediaHelpers.apply lists them). The kind is the build's number
 * for this task.
 */
public final class DatabaseTask implements Runnable {
    public final DatabaseCallback initializer;

    public DatabaseTask(DatabaseCallback initializer, byte kind) {
        this.initializer = initializer;
    }

    @Override
    public final void run() {
        EventStore store = initializer.store;
        store.runGuarded((SynchronizationGuard.CriticalSection) () -> {
            for (Object context : (List) new MediaHelpers().apply(store.getDatabase())) {
                initializer.workScheduler.schedule((TransportContext) context, 1, false);
            }
            return null;
        });
    }
}
