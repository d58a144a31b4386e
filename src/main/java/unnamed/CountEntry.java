package unnamed;

/**
 * Guava's Multiset.Entry: an element and how many times it occurs.
 */
public final class CountEntry {
    public final Object element;
    public final int occurrences;

    public CountEntry(Object element, int occurrences) {
        this.element = element;
        this.occurrences = occurrences;
    }

    public final int count() {
        return this.occurrences;
    }
}
