/*
 * Immutable set of event-store limits compared by value. DEFAULT supplies the standard limits, and
 * equals, hashCode and toString cover the same five fields in the same order.
 */
package unnamed;

public final class EventStoreConfig {
    public static final EventStoreConfig DEFAULT;

    static {
        // Default limits: 10485760 bytes (10 MiB) of storage, batches of 200, a 10000 ms
        // critical-section timeout, a clean-up age of 604800000 and 81920 bytes (80 KiB) per row
        // blob.
        DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    }

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventStoreConfig) {
            EventStoreConfig eventStoreConfig = (EventStoreConfig) obj;
            // All five fields must match, and they are the same fields hashCode mixes, so configs
            // that are equal also hash equally.
            if (this.maxStorageSizeInBytes == eventStoreConfig.maxStorageSizeInBytes && this.loadBatchSize == eventStoreConfig.loadBatchSize && this.criticalSectionEnterTimeoutMs == eventStoreConfig.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == eventStoreConfig.eventCleanUpAge && this.maxBlobByteSizePerRow == eventStoreConfig.maxBlobByteSizePerRow) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.maxStorageSizeInBytes;
        // Each field is folded to an int, XORed into the running value and multiplied by 1000003.
        // A long folds as its high word XOR its low word, so the default 10485760, being below
        // 2^32, folds to itself.
        int i = (((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        long j2 = this.eventCleanUpAge;
        // eventCleanUpAge is folded the same way before the last multiply, and
        // maxBlobByteSizePerRow is XORed in afterwards with no final multiply.
        return this.maxBlobByteSizePerRow ^ (i ^ (int) ((j2 >>> 32) ^ j2)) * 1000003;
    }

    @Override
    public final String toString() {
        return "EventStoreConfig{maxStorageSizeInBytes=" + this.maxStorageSizeInBytes + ", loadBatchSize=" + this.loadBatchSize + ", criticalSectionEnterTimeoutMs=" + this.criticalSectionEnterTimeoutMs + ", eventCleanUpAge=" + this.eventCleanUpAge + ", maxBlobByteSizePerRow=" + this.maxBlobByteSizePerRow + "}";
    }
}
