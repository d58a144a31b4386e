/*
 * Walks a tree of EmojiNode children one code point at a time to recognise emoji sequences.
 * process returns 1 when no match is in progress, and 2 while a match continues or a U+FE0F
 * selector is absorbed. It returns 3 when the code point ends a sequence that the previous node
 * completed, storing that node in pendingSequence. state is 1 when idle and 2 while matching, and
 * reset returns to the root.
 */
package unnamed;

public final class EmojiMatcher {
    public int lastCodePoint;
    public EmojiNode pendingSequence;
    public final EmojiNode root;
    public byte state = 1;
    public EmojiNode current;
    public int matchLength;

    public EmojiMatcher(EmojiNode emojiNode) {
        this.root = emojiNode;
        this.current = emojiNode;
    }

    public final int process(int i) {
        int i2 = 1;
        EmojiNode node = (EmojiNode) this.current.children.get(i);
        byte b = this.state;
        if (b != 2) {
            if (node == null) {
                reset();
            } else {
                this.state = 2;
                this.current = node;
                this.matchLength = 1;
                i2 = 2;
            }
        } else if (node != null) {
            this.current = node;
            this.matchLength++;
            i2 = 2;
        } else if (i == 65038) {
            // U+FE0E (text presentation selector)
            reset();
        } else if (i != 65039) {
            EmojiNode node2 = this.current;
            if (node2.metadata == null) {
                reset();
            } else {
                // A one-code-point match counts only if hasEmojiTail finds the byte at table field
                // 6 non-zero, or if the code point before this one was U+FE0F.
                if (this.matchLength == 1) {
                    if (hasEmojiTail()) {
                        this.pendingSequence = this.current;
                        reset();
                        i2 = 3;
                    } else {
                        reset();
                    }
                } else {
                    this.pendingSequence = node2;
                    reset();
                    i2 = 3;
                }
            }
        } else {
            // U+FE0F (emoji presentation selector)
            i2 = 2;
        }
        // Set only after the decision, so hasEmojiTail sees the code point that came before the
        // current one.
        this.lastCodePoint = i;
        return i2;
    }

    public final void reset() {
        this.state = 1;
        this.current = this.root;
        this.matchLength = 0;
    }

    public final boolean hasEmojiTail() {
        MetadataTable table = this.current.metadata.table();
        int offset = table.offsetOf(6);
        if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
            return true;
        }
        return this.lastCodePoint == 65039;
    }
}
