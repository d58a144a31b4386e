package unnamed;

/**
 * Data transport's GlobalMetrics: the metrics about the whole store.
 */
public final class EventSource {
    /**
     * Sizes of the store as a whole, not tied to any log source.
     */
    public final CacheSizes storageMetrics;

    public EventSource(CacheSizes storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
