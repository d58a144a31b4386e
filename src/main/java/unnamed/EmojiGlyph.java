package unnamed;

import java.nio.ByteBuffer;

/**
 * emoji2's TypefaceEmojiRasterizer: glyph number index of a GlyphRepository.
 */
public final class EmojiGlyph {
    public final GlyphRepository repo;
    public final int index;

    public EmojiGlyph(GlyphRepository repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** This glyph's MetadataItem, found through the list vector (field 6) of the MetadataList. */
    public MetadataTable table() {
        ByteBuffer buffer = this.repo.metadataList.getByteBuffer();
        // FlatBuffers root: the int at the buffer's position is the offset of the root table from
        // that position.
        MetadataTable list = new MetadataTable(buffer, buffer.getInt(buffer.position()) + buffer.position());
        int vector = list.offset(6) + list.base;
        // The vector starts with its length, so the offset slot of element i is 4 + 4 * i bytes
        // in; index 2 is at +12.
        vector += buffer.getInt(vector);
        int element = vector + 4 + this.index * 4;
        // Each slot holds an offset relative to the slot itself.
        return new MetadataTable(buffer, element + buffer.getInt(element));
    }
}
