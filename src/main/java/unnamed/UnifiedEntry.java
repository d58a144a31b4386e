package unnamed;

/**
 * A list saved in the catalogue: when it was saved (epoch milliseconds).
 */
public final class UnifiedEntry {
    public final long timestamp;

    /**
     * The timestamp is stored as given; nothing checks its sign or range.
     */
    public UnifiedEntry(long timestamp) {
        this.timestamp = timestamp;
    }
}
