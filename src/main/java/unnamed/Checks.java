package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    /**
     * Guava's checkNotNull on a null value: throws NullPointerException with the message.
     */
    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Always throws. A null message throws NullPointerException instead.
     */
    public static void fail(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Guava's Preconditions.checkElementIndex: the index when 0 <= index < size, otherwise
     * IndexOutOfBoundsException.
     */
    public static int checkIndex(int index, int size) {
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }

    /**
     * Kotlin's lateinit check: throws UninitializedPropertyAccessException naming the property.
     */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * androidx's Preconditions.checkNotNull: the value, or NullPointerException with the message.
     */
    public static Object requireNotNull(Object value, String message) {
        return androidx.core.util.Preconditions.checkNotNull(value, message);
    }
}
