package unnamed;

/**
 * Kotlin's collectionSizeOrDefault, under the name the caller uses.
 */
public final class ag {
    public static int V(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
