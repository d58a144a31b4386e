package unnamed;

import android.util.SparseArray;

/**
 * emoji2's MetadataRepo.Node: one code point of an emoji sequence, its followers, and the glyph
 * when a sequence ends here.
 */
public final class EmojiNode {
    public final SparseArray<EmojiNode> children = new SparseArray<>();
    /**
     * Null when no emoji sequence ends at this code point.
     */
    public EmojiGlyph metadata;
}
