package unnamed;

/**
 * Kotlin's Intrinsics.areEqual and Result check, under the name the caller uses.
 */
public final class RuntimeChecks {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Rethrows the exception of a failed Result; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
