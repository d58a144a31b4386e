/*
 * Fixed-size list over the first size slots of a backing array, starting at index 0. The
 * constructor stores the given array reference and internalArray returns that same array. EMPTY is
 * a shared zero-length instance.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableList {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    public ImmutableObjectList(Object[] objArr, int i) {
        this.elements = objArr;
        this.size = i;
    }

    @Override
    public final int copyInto(Object[] objArr, int i) {
        Object[] objArr2 = this.elements;
        int i2 = this.size;
        // Copies size elements into the destination at i and returns the next free index, so size
        // 3 copied at index 2 returns 5.
        System.arraycopy(objArr2, 0, objArr, i, i2);
        return i + i2;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // The index must lie in [0, size), and a null slot throws NullPointerException.
        Preconditions.checkElementIndex(i, this.size);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalLength() {
        return this.size;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
