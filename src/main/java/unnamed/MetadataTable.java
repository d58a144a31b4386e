package unnamed;

import java.nio.ByteBuffer;

/**
 * A flatbuffers table of emoji2's metadata (MetadataItem or MetadataList) read in place: base and
 * position are the table's start, offset(n) the place of field n, 0 when the field is absent.
 */
public final class MetadataTable {
    public final ByteBuffer buffer;
    public final int base;
    public final int position;
    public final int vtable;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.base = position;
        this.position = position;
        // The table's first int is the signed distance back to its vtable.
        this.vtable = position - buffer.getInt(position);
    }

    public int offset(int field) {
        // field is a byte offset into the vtable (4 for the first field); at or past the vtable's
        // size the field is absent.
        return field < this.buffer.getShort(this.vtable) ? this.buffer.getShort(this.vtable + field) : 0;
    }

    public int offsetOf(int field) {
        return offset(field);
    }
}
