package unnamed;

/**
 * Data transport's LogEventDropped.Reason: why events were dropped; the number is what the
 * log_event_dropped table stores.
 */
public enum RetryReason {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    /**
     * The log_event_dropped table stores these numbers, so an existing number must never change.
     */
    public final int number;

    RetryReason(int number) {
        this.number = number;
    }
}
