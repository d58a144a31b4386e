package unnamed;

import java.util.List;

/**
 * Kotlin's listOf, under the name the caller uses.
 */
public final class ListHelpers {
    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
