package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin's array and list helpers (ArraysKt, CollectionsKt), merged into one holder.
 */
public final class ArrayUtils2 {
    /**
     * The values joined with "|". The separator is not in the tree; "|" is the one the app's other
     * composite keys use.
     */
    public static String joinValues(String[] values) {
        // No prefix, suffix or limit (-1), so no "..."; {"a", "b"} gives "a|b".
        return ArraysKt.joinToString(values, "|", "", "", -1, "...", null);
    }
}
