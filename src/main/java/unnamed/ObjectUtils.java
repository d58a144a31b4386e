package unnamed;

/**
 * Kotlin's Intrinsics.areEqual (Guava's Objects.equal in the parcel code), under the name the
 * callers use.
 */
public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return com.google.common.base.Objects.equal(first, second);
    }
}
