package unnamed;

/**
 * Kotlin's collectionSizeOrDefault, under the name the caller uses.
 */
public final class IterableUtils {
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
