package unnamed;

/**
 * Data transport's SQLiteEventStore.Function: work on an open database or cursor of the event
 * store (EventStore.inTransaction, EventStore.withCursor).
 */
public interface Transaction {
    /**
     * input is the open database or cursor; the result goes back to the caller.
     */
    Object apply(Object input);
}
