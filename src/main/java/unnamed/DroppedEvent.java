package unnamed;

/**
 * Data transport's LogEventDropped: how many events were dropped for one reason.
 */
public final class DroppedEvent {
    /**
     * A running total for this reason, not the drops of one upload.
     */
    public final long eventsDroppedCount;
    public final RetryReason reason;

    public DroppedEvent(long eventsDroppedCount, RetryReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
