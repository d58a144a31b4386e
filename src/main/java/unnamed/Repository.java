package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

/**
 * Data transport's DefaultScheduler: stores each event sent and has its context's upload
 * scheduled (ActionRunnable kind 5 decorates the event through its backend, then
 * StyleSelectListener.persistEvent does the work under the guard).
 */
public final class Repository {
    public static final Logger logger = Logger.getLogger(Repository.class.getName());
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final BackendRegistry backendRegistry;
    /** The event store, which keeps critical sections apart (SQLiteEventStore is the guard). */
    public final SynchronizationGuard guard;

    /**
     * This only holds its collaborators, and the storing and scheduling run in ActionRunnable kind
     * 5 and StyleSelectListener.persistEvent.
     */
    public Repository(EventStore eventStore, WorkScheduler workScheduler, BackendRegistry backendRegistry, SynchronizationGuard guard) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
