package unnamed;

import java.util.List;

/**
 * Kotlin's listOf, under the name the caller uses.
 */
public final class zf {
    public static List R(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
