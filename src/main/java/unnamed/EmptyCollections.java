package unnamed;

import java.util.Set;

/**
 * Kotlin's EmptySet, under the name the caller uses.
 */
public final class EmptyCollections {
    /**
     * One shared, read-only set; adding to it throws.
     */
    public static final Set SET = kotlin.collections.EmptySet.INSTANCE;
}
