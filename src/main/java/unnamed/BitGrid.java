/*
 * Holds a two-dimensional grid of on/off cells packed into ints, one bit per cell, with each row
 * starting at a multiple of rowSize words in bits. clone, equals and hashCode all cover the same
 * four fields, so a copy compares equal to its source. toString draws set cells as "X " and clear
 * cells as two spaces, one text line per row.
 */
package unnamed;

import java.util.Arrays;

public final class BitGrid implements Cloneable {
    public int width;
    public int height;
    public int rowSize;
    public int[] bits;

    @Override // java.lang.Object
    public final Object clone() {
        int i = this.width;
        int i2 = this.height;
        int i3 = this.rowSize;
        int[] iArr = (int[]) this.bits.clone();
        BitGrid copy = new BitGrid();
        copy.width = i;
        copy.height = i2;
        copy.rowSize = i3;
        copy.bits = iArr;
        return copy;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitGrid)) {
            return false;
        }
        BitGrid bitGrid = (BitGrid) obj;
        return this.width == bitGrid.width && this.height == bitGrid.height && this.rowSize == bitGrid.rowSize && Arrays.equals(this.bits, bitGrid.bits);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = this.width;
        int hash = ((((i * 31) + i) * 31 + this.height) * 31 + this.rowSize) * 31;
        return Arrays.hashCode(this.bits) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.height;
        int i2 = this.width;
        StringBuilder sb = new StringBuilder((i2 + 1) * i);
        for (int i3 = 0; i3 < i; i3++) {
            for (int i4 = 0; i4 < i2; i4++) {
                // Cell (x, y) is bit x & 31 of word y * rowSize + x / 32. For example, x = 37, y =
                // 2, rowSize = 2 gives bit 5 of word 5.
                sb.append(((this.bits[(this.rowSize * i3) + (i4 / 32)] >>> (i4 & 31)) & 1) != 0 ? "X " : "  ");
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
