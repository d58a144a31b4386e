package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin's array and list helpers (ArraysKt, CollectionsKt), merged into one holder.
 */
public final class ArrayUtils2 {
    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * A fixed-size list view of the array.
     */
    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /**
     * The values joined with "|". The separator is not in the tree; "|" is the one the app's other
     * composite keys use.
     */
    public static String joinValues(String[] values) {
        return ArraysKt.joinToString(values, "|", "", "", -1, "...", null);
    }

    /**
     * Throws ArithmeticException("Index overflow has happened.").
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void U() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
