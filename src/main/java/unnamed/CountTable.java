package unnamed;

import java.util.Arrays;

/**
 * Guava's ObjectCountHashMap, reduced to parallel arrays: elements[i] occurs counts[i] times, for i
 * below size, in the order first added.
 */
public final class CountTable {
    public Object[] elements;
    public int[] counts;
    public int size;

    public final void init(int expectedSize) {
        this.elements = new Object[Math.max(expectedSize, 0)];
        this.counts = new int[Math.max(expectedSize, 0)];
        this.size = 0;
    }

    public final void ensureCapacity(int minCapacity) {
        if (minCapacity > this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, minCapacity);
            this.counts = Arrays.copyOf(this.counts, minCapacity);
        }
    }

    /**
     * Adds occurrences of the element, as a new entry when it is not there yet.
     */
    public final void add(Object element, int occurrences) {
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i].equals(element)) {
                this.counts[i] += occurrences;
                return;
            }
        }
        ensureCapacity(Math.max(this.size + 1, this.elements.length * 2));
        this.elements[this.size] = element;
        this.counts[this.size] = occurrences;
        this.size++;
    }
}
