/*
 * Immutable record of four numbers that round-trips through a 24-byte binary file: two ints, then
 * two longs, big-endian via the Data streams. read and write use the same field order (version,
 * flags, timestamp, size), so a change to one must be mirrored in the other. Equality and hashing
 * cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheIndexEntry {

    public final long size;
    public final long timestamp;
    public final int version;
    public final int flags;

    /**
     * Parameter order is (timestamp, version, flags, size), which differs from both the field
     * order and the on-disk order.
     */
    public CacheIndexEntry(long j, int i, int i2, long j2) {
        this.version = i;
        this.flags = i2;
        this.timestamp = j;
        this.size = j2;
    }

    public static CacheIndexEntry read(File file) throws IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            int version = dataInputStream.readInt();
            int flags = dataInputStream.readInt();
            // Arguments evaluate left to right, so the first readLong gets the timestamp written
            // after the two ints, and the second gets the size.
            return new CacheIndexEntry(dataInputStream.readLong(), version, flags, dataInputStream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.flags);
            dataOutputStream.writeLong(this.timestamp);
            dataOutputStream.writeLong(this.size);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CacheIndexEntry)) {
            return false;
        }
        CacheIndexEntry cacheIndexEntry = (CacheIndexEntry) obj;
        return this.flags == cacheIndexEntry.flags && this.timestamp == cacheIndexEntry.timestamp && this.version == cacheIndexEntry.version && this.size == cacheIndexEntry.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.flags), Long.valueOf(this.timestamp), Integer.valueOf(this.version), Long.valueOf(this.size));
    }
}
