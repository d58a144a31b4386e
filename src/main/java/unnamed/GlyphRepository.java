/*
 * Builds a code-point lookup tree from an emoji2 MetadataRepo. Each metadata item's code points
 * are walked from the root, with a child node created for each code point not yet present. The
 * last node gets an EmojiGlyph holding the item's index. The no-argument constructor leaves
 * typeface, chars and the metadata list null, and the tree holds only an empty root.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

/**
 * emoji2's MetadataRepo: the emoji typeface, the chars of every glyph and the tree of code point
 * sequences, taken from a real MetadataRepo.
 */
public class GlyphRepository {
    public final Typeface typeface;
    public final char[] chars;
    public final MetadataList metadataList;
    public final EmojiNode root = new EmojiNode();

    public GlyphRepository() {
        this.typeface = null;
        this.chars = null;
        this.metadataList = null;
    }

    public GlyphRepository(Typeface typeface, MetadataRepo repo) {
        this.typeface = typeface;
        this.chars = repo.getEmojiCharArray();
        this.metadataList = repo.getMetadataList();
        for (int i = 0; i < this.metadataList.listLength(); i++) {
            MetadataItem item = this.metadataList.list(i);
            EmojiNode node = this.root;
            for (int j = 0; j < item.codepointsLength(); j++) {
                int codePoint = item.codepoints(j);
                EmojiNode next = node.children.get(codePoint);
                if (next == null) {
                    next = new EmojiNode();
                    node.children.put(codePoint, next);
                }
                node = next;
            }
            // Items that share a prefix share nodes. For items 0 = [A,B] and 1 = [A,B,C], node B
            // holds glyph 0 and its child C holds glyph 1. A repeated sequence overwrites the
            // earlier glyph.
            node.metadata = new EmojiGlyph(this, i);
        }
    }
}
