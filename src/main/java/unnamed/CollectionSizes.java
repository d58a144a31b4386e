package unnamed;

/**
 * Kotlin's collectionSizeOrDefault, under the name the callers use.
 */
public final class CollectionSizes {
    /**
     * The size when the iterable is a Collection, otherwise the default.
     */
    public static int collectionSize(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
