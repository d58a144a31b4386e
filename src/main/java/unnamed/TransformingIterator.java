/*
 * Adapts an iterator by running each element from the wrapped delegate through a subclass's
 * transform. hasNext and remove go straight to the delegate, so removal changes the underlying
 * collection.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public abstract Object transform(Object obj);

    public TransformingIterator(Iterator delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
