package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection helpers, merged into one holder.
 */
public final class CollectionUtils2 {
    public static Object firstOrNull(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    /**
     * The element at the index, or null when the index is out of range.
     */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Object get(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Object d0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * joinToString with only the separator, prefix and transform given; a bit set in mask keeps
     * that argument's default (bit 1 prefix, bit 5 transform).
     */
    public static String f0(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 ? "" : prefix, "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        return f0(items, separator, prefix, transform, mask);
    }

    /**
     * The list with one more element at the end.
     */
    public static <T> List<T> filterByProfile(Collection<? extends T> list, T element) {
        return CollectionsKt.plus(list, element);
    }

    public static ArrayList plus(Collection first, Iterable second) {
        return (ArrayList) CollectionsKt.plus(first, second);
    }

    /**
     * A copy without the occurrences of the element.
     */
    public static ArrayList withoutItem(Iterable items, Object element) {
        return (ArrayList) CollectionsKt.minus(items, element);
    }

    public static List filter(Iterable items, Function1 predicate) {
        return CollectionsKt.filter(items, predicate);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static Set p0(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    /**
     * A mutable copy of the set.
     */
    public static Set copySet(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }
}
