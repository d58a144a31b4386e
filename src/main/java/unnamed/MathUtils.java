package unnamed;

import java.util.Set;

/**
 * Kotlin's range, set and number helpers, merged into one holder.
 */
public final class MathUtils {
    public static Set setOf(Object[] elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
