package unnamed;

/**
 * Guava's ImmutableMultiset.Builder: counts the added elements in its table; built is set once a
 * set was made from the table.
 */
public final class CountedSetBuilder {
    public boolean built;
    public CountTable table;

    public final CountedSetBuilder add(Object element) {
        return addCopies(1, element);
    }

    /**
     * Adds the element the given number of times; null elements are rejected.
     */
    public final CountedSetBuilder addCopies(int occurrences, Object element) {
        element.getClass();
        if (occurrences < 0) {
            throw new IllegalArgumentException("occurrences cannot be negative: " + occurrences);
        }
        if (occurrences > 0) {
            this.table.add(element, occurrences);
        }
        return this;
    }
}
