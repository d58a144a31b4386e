/*
 * Holds one byte narrowed from an int, so 300 becomes 44.
 */
package unnamed;

public final class ByteHolder {
    public final byte value;

    public ByteHolder(int i) {
        this.value = (byte) i;
    }
}
