/*
 * A read-only multiset backed by the first size slots of a CountTable's parallel elements and
 * counts arrays. size() sums the counts, iterator() returns each slot's element count times in
 * slot order, and entries() yields one CountEntry per slot. Every view reads the table field on
 * each call, so they all reflect the same table.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Guava's RegularImmutableMultiset: a CountedSet over a CountTable, iterating each element as many
 * times as it occurs, in the order first added.
 */
public final class ArrayCountedSet extends CountedSet {
    public static final ArrayCountedSet EMPTY = new ArrayCountedSet(emptyTable());
    public final CountTable table;
    public transient ElementView elementView;

    public ArrayCountedSet(CountTable table) {
        this.table = table;
    }

    private static CountTable emptyTable() {
        CountTable table = new CountTable();
        table.init(0);
        return table;
    }

    @Override
    public final int size() {
        // Adds the counts of slots 0 to size-1; for example, counts 2 and 3 give a size of 5.
        int total = 0;
        for (int i = 0; i < this.table.size; i++) {
            total += this.table.counts[i];
        }
        return total;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            // index is the current slot, and used is how many copies of it have been returned so
            // far.
            int index;
            int used;

            @Override
            public boolean hasNext() {
                return this.index < ArrayCountedSet.this.table.size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                CountTable table = ArrayCountedSet.this.table;
                Object element = table.elements[this.index];
                this.used++;
                // With counts {2,1}, the calls return slot 0 (used 1), then slot 0 again (used 2,
                // index moves to 1), then slot 1 (index moves to 2), after which hasNext is false.
                if (this.used >= table.counts[this.index]) {
                    this.index++;
                    this.used = 0;
                }
                return element;
            }
        };
    }

    @Override
    public final Set entries() {
        return new AbstractSet() {
            @Override
            public int size() {
                // The number of distinct slots, not the sum of counts.
                return ArrayCountedSet.this.table.size;
            }

            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int index;

                    @Override
                    public boolean hasNext() {
                        return this.index < ArrayCountedSet.this.table.size;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        CountTable table = ArrayCountedSet.this.table;
                        // A new entry is made on each call, holding the slot's element and its
                        // count.
                        CountEntry entry = new CountEntry(table.elements[this.index], table.counts[this.index]);
                        this.index++;
                        return entry;
                    }
                };
            }
        };
    }
}
