package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's areEqual and Result check, under the names the home loader calls.
 */
public class StringUtils2 {
    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal; otherwise first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Rethrows the exception of a failed Result; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
