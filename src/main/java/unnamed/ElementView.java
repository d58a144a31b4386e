package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Guava's ImmutableMultiset element set: the distinct elements of an ArrayCountedSet.
 */
public final class ElementView extends AbstractSet {
    public final ArrayCountedSet owner;
    public final byte kind;

    public ElementView(ArrayCountedSet owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final int size() {
        // The number of distinct elements, which is the used part of the table.
        return this.owner.table.size;
    }

    @Override
    public final Iterator iterator() {
        CountTable table = this.owner.table;
        // Only the first size slots of elements hold entries; slots past size are left out.
        return Arrays.asList(table.elements).subList(0, table.size).iterator();
    }
}
