package unnamed;

import com.google.common.collect.Ordering;

/**
 * Guava's Ordering, the base of the comparators; kind says which R8-merged subclass it is.
 */
public abstract class ValueComparator extends Ordering {
    /**
     * kind is neither stored nor checked in this class.
     */
    public ValueComparator(int kind) {
    }
}
