/*
 * Base for read-only collections: every mutating method throws UnsupportedOperationException.
 * toArray gets its elements either from a backing-array slice, when a subclass exposes one, or
 * from the subclass's fillArray.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Writes the elements into arr starting at index 0; toArray makes sure arr is large enough
     * first and ignores the return value.
     */
    public abstract int fillArray(Object[] arr);

    /**
     * A subclass that returns an array here must also override getStartIndex and getEndIndex,
     * which otherwise throw.
     */
    public Object[] getBackingArray() {
        return null;
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray(Object[] arr) {
        int size = this.size();
        int arrSize = arr.length;
        if (arrSize < size) {
            Object[] backing = this.getBackingArray();
            if (backing != null) {
                // The [start, end) slice is copied into a new array with the runtime type of arr.
                return Arrays.copyOfRange(backing, this.getStartIndex(), this.getEndIndex(), arr.getClass());
            }
            if (arrSize != 0) {
                // Truncating to length 0 first means the next copy keeps only arr's component type
                // and none of the caller's elements.
                arr = Arrays.copyOf(arr, 0);
            }
            arr = Arrays.copyOf(arr, size);
        } else if (arrSize > size) {
            // As the toArray contract requires, the slot just after the last element is set to
            // null when the given array is larger.
            arr[size] = null;
        }
        fillArray(arr);
        return arr;
    }

    @Override
    public final Object[] toArray() {
        // Passing the empty array forces a fresh array of exactly size(); an empty collection
        // instead returns the shared EMPTY_ARRAY itself.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 0x510);
    }
}
