/*
 * Provides a live list view that runs each element of a source list through a mapper when it is
 * read or removed. Size, emptiness and range removal go straight to the source, so no mapped
 * values are stored and the mapper runs again on every access.
 */
package unnamed;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class MappedList extends AbstractList implements RandomAccess, Serializable {
    public final Function mapper;
    public final List source;

    public MappedList(List source, Function mapper) {
        source.getClass();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object get(int index) {
        Object o = this.source.get(index);
        return this.mapper.apply(o);
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int index) {
        // The iterator wraps a source iterator started at the same index, so iteration follows the
        // source's order.
        return new MappedIterator(this, this.source.listIterator(index), (byte) 0);
    }

    @Override
    public final Object remove(int index) {
        // The element is removed from the source list, and the removed element is returned after
        // mapping.
        Object o = this.source.remove(index);
        return this.mapper.apply(o);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the source's subList removes that range from the source itself.
        this.source.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
