package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's in-place list helpers, under the name the callers use.
 */
public final class CollectionHelper {
    /**
     * Removes every element the predicate accepts.
     */
    public static boolean removeMatching(List list, Function1 predicate) {
        // True when at least one element was removed; the list must be mutable.
        return kotlin.collections.CollectionsKt.removeAll(list, predicate);
    }
}
