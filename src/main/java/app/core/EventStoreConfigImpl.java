/*
 * Holds five event-store settings that are fixed once by the constructor and read through getters
 * overriding EventStoreConfig. Equality, hashing and the printed form each cover all five values.
 */
package app.core;

public final class EventStoreConfigImpl extends EventStoreConfig {
    private final long maxStorageSizeInBytes;
    private final int loadBatchSize;
    private final int criticalSectionEnterTimeoutMs;
    private final long eventCleanUpAge;
    private final int maxBlobByteSizePerRow;

    @Override
    public long getMaxStorageSizeInBytes() {
        return this.maxStorageSizeInBytes;
    }

    @Override
    public int getLoadBatchSize() {
        return this.loadBatchSize;
    }

    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return this.criticalSectionEnterTimeoutMs;
    }

    @Override
    public long getEventCleanUpAge() {
        return this.eventCleanUpAge;
    }

    @Override
    public int getMaxBlobByteSizePerRow() {
        return this.maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventStoreConfig) {
            EventStoreConfig that = (EventStoreConfig) o;
            return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes()
                     && this.loadBatchSize == that.getLoadBatchSize()
                     && this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs()
                     && this.eventCleanUpAge == that.getEventCleanUpAge()
                     && this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003L;
        h ^= (int) ((this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes);
        h *= 1000003L;
        h ^= this.loadBatchSize;
        h *= 1000003;
        h ^= this.criticalSectionEnterTimeoutMs;
        h *= 1000003L;
        h ^= (int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge);
        h *= 1000003;
        h ^= this.maxBlobByteSizePerRow;
        return h;
    }

    @Override
    public String toString() {
        return "EventStoreConfig{"
            + "maxStorageSizeInBytes=" + maxStorageSizeInBytes
            + ", loadBatchSize=" + loadBatchSize
            + ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs
            + ", eventCleanUpAge=" + eventCleanUpAge
            + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
            + "}";
    }

    /**
     * Package-private, so instances are created only from code in app.core. Values are stored
     * exactly as passed, with no range checks.
     */
    EventStoreConfigImpl(
        long maxStorageSizeInBytes,
        int loadBatchSize,
        int criticalSectionEnterTimeoutMs,
        long eventCleanUpAge,
        int maxBlobByteSizePerRow
    ) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
