package unnamed;

import java.util.List;

/**
 * Kotlin's collection helpers, merged into one holder.
 */
public final class CollectionUtils2 {
    public static Object firstOrNull(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }
}
