package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Guava's ImmutableList internals (the array access of ImmutableCollection), for
 * ImmutableObjectList, Guava's RegularImmutableList: Guava's own ImmutableList cannot be extended
 * outside Guava. Code handed a list by Guava or media3 uses com.google.common.collect.ImmutableList.
 */
public abstract class ImmutableList extends AbstractList implements RandomAccess {
    /**
     * Copies the elements into the array from offset on; returns the offset after the last one.
     */
    public abstract int copyInto(Object[] dst, int offset);

    /**
     * The elements are internalArray()[internalOffset() … internalOffset() + internalLength()).
     */
    public abstract Object[] internalArray();

    public abstract int internalOffset();

    /**
     * copyInto returns offset plus size. Example: 3 elements copied at offset 2 return 5.
     */
    public abstract int internalLength();

    public abstract boolean isPartial();
}
