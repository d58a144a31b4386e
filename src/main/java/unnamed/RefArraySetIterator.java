/*
 * Walks the weak references of a RefArraySet by passing each call to the iterator of its backing
 * ArraySet, which is taken once, when this iterator is constructed.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Iterates a RefArraySet.
 */
public final class RefArraySetIterator implements Iterator<WeakReference<AppLocales>> {
    private final Iterator<WeakReference<AppLocales>> iterator;

    public RefArraySetIterator(RefArraySet set) {
        this.iterator = set.set.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public WeakReference<AppLocales> next() {
        return this.iterator.next();
    }
}
