/*
 * Growable sequence of bits packed into int words, with bit i stored in words[i/32] at position
 * i%32. Bits are appended one at a time or in groups read from the most significant bit down, and
 * ensureCapacity grows the backing array before each write. bitCount says how many bits are in
 * use, while words may hold spare zeroed capacity. Equality, hashing and cloning all use both
 * fields, and toString draws the bits in groups of eight.
 */
package unnamed;

import java.util.Arrays;

public final class BitVector implements Cloneable {

    /**
     * Shared zero-length array, so a new vector allocates nothing until its first append.
     */
    public static final int[] EMPTY = new int[0];
    public int bitCount;
    public int[] words;

    public BitVector() {
        bitCount = 0;
        words = EMPTY;
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.bitCount + 1);
        if (bit) {
            int[] words = this.words;
            int size = this.bitCount;
            int wordIndex = size / 32;
            // Example: bit 37 sets bit 5 of words[1]. A zero bit needs no write because newly
            // allocated words start cleared.
            words[wordIndex] = (1 << (size & 31)) | words[wordIndex];
        }
        this.bitCount++;
    }

    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            Checks.fail("Num bits must be between 0 and 32");
            return;
        }
        int size = this.bitCount;
        ensureCapacity(size + numBits);
        // Walks value from bit numBits-1 down to bit 0, so appendBits(0b101, 3) appends 1, 0, 1 in
        // that order.
        for (int bitIndex = numBits - 1; bitIndex >= 0; bitIndex--) {
            if (((1 << bitIndex) & value) != 0) {
                int[] words = this.words;
                int wordIndex = size / 32;
                words[wordIndex] = words[wordIndex] | (1 << (size & 31));
            }
            size++;
        }
        this.bitCount = size;
    }

    public final void ensureCapacity(int size) {
        if (size > this.words.length * 32) {
            // Allocates about a third more than asked. For size 33, ceil(33/0.75) = 44 bits, which
            // rounds up to 2 words. The old words are copied, so existing bits survive.
            int[] newWords = new int[((((int) Math.ceil(size / 0.75f)) + 31) / 32)];
            int[] oldWords = this.words;
            System.arraycopy(oldWords, 0, newWords, 0, oldWords.length);
            this.words = newWords;
        }
    }

    @Override
    public final Object clone() {
        int[] words = this.words;
        // The clone gets its own array, so later appends to either vector leave the other
        // unchanged.
        int[] wordsCopy = Arrays.copyOf(words, words.length);
        int size = this.bitCount;
        BitVector bitVector = new BitVector(0);
        bitVector.words = wordsCopy;
        bitVector.bitCount = size;
        return bitVector;
    }

    public final boolean getBit(int i) {
        return (this.words[i / 32] & (1 << (i & 31))) != 0;
    }

    public final int getByteCount() {
        // Rounds up to whole bytes, so 9 bits need 2 bytes.
        return (this.bitCount + 7) / 8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitVector)) {
            return false;
        }
        BitVector bitVector = (BitVector) obj;
        // Whole words arrays are compared, so vectors with the same bits but different capacity
        // are unequal.
        return this.bitCount == bitVector.bitCount && Arrays.equals(this.words, bitVector.words);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.words) + (this.bitCount * 31);
    }

    @Override
    public final String toString() {
        // Sized for one character per bit plus one leading space per group of eight.
        StringBuilder sb = new StringBuilder((this.bitCount / 8) + this.bitCount + 1);
        for (int i = 0; i < this.bitCount; i++) {
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            sb.append(getBit(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    // leaves the fields unset; used by clone()
    public BitVector(int ignored) {
    }
}
