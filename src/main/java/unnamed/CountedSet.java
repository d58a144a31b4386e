package unnamed;

import java.util.AbstractCollection;
import java.util.Set;
import java.util.Spliterator;

/**
 * Guava's ImmutableMultiset: a read-only collection in which an element may occur several times.
 */
public abstract class CountedSet extends AbstractCollection {
    /**
     * The spliterator characteristics of Guava's immutable collections.
     */
    public static final int FLAGS = Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED;

    /**
     * The distinct elements with their counts, as CountEntry values.
     */
    public abstract Set entries();
}
