package unnamed;

/**
 * Data transport's DefaultScheduler: stores each event sent and has its context's upload
 * scheduled (StyleSelectListener.execute does the work).
 */
public final class Repository {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public Repository(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
