package unnamed;

/**
 * Kotlin's Intrinsics.areEqual, under the name the caller uses.
 */
public final class x00 {
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
