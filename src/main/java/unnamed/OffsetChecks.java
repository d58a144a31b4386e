package unnamed;

/**
 * okio's offset and count check for its buffers.
 */
public final class OffsetChecks {
    /**
     * okio's checkOffsetAndCount: byteCount bytes from offset must lie inside size, otherwise
     * ArrayIndexOutOfBoundsException.
     */
    public static void checkRange(long size, long offset, long byteCount) {
        // OR-ing catches either being negative; size - offset avoids overflowing offset +
        // byteCount. Example: size 10, offset 8, byteCount 3 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
