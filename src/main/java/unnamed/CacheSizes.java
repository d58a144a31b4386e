package unnamed;

/**
 * Data transport's StorageMetrics: the event store's size and its limit, in bytes.
 */
public final class CacheSizes {
    /**
     * Both are stored as given; nothing here keeps the current size under the maximum.
     */
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public CacheSizes(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
