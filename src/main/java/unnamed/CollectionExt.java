package unnamed;

import java.util.List;

/**
 * Kotlin's first, drop and getOrNull, under the name the caller uses.
 */
public final class CollectionExt {
    public static Object first(List list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    public static List drop(List list, int count) {
        return kotlin.collections.CollectionsKt.drop(list, count);
    }

    /**
     * The element at the index, or null when the index is out of range.
     */
    public static Object getOrNull(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }
}
