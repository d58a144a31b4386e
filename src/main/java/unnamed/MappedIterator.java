/*
 * Wraps a ListIterator over the source list so that reading in either direction passes each
 * element through list.mapper, while positions and removal go straight to the source. Nothing is
 * cached: each next or previous applies the mapper again.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Guava's TransformedListIterator: walks the source list and hands out each element through the
 * list's mapper; set and add are not supported.
 */
public final class MappedIterator implements ListIterator {
    public final MappedList list;
    public final ListIterator source;
    public final byte kind;

    public MappedIterator(MappedList list, ListIterator source, byte kind) {
        this.list = list;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        // The mapper runs on every call, so next, previous, next over one element returns
        // separately mapped results each time.
        return this.list.mapper.apply(this.source.next());
    }

    @Override
    public final boolean hasPrevious() {
        return this.source.hasPrevious();
    }

    @Override
    public final Object previous() {
        return this.list.mapper.apply(this.source.previous());
    }

    @Override
    public final int nextIndex() {
        return this.source.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return this.source.previousIndex();
    }

    @Override
    public final void remove() {
        // Removal acts on the source list and drops the element the source iterator last returned.
        this.source.remove();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
