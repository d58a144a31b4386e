package unnamed;

import java.util.List;

/**
 * Kotlin's getOrNull, under the name the caller uses.
 */
public final class ListUtil {
    /**
     * The element at the index, or null when the index is out of range.
     */
    public static Object getOrNull(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }
}
