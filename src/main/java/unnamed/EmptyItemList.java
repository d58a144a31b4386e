package unnamed;

import java.util.List;

/**
 * Kotlin's EmptyList, under the name the callers use.
 */
public final class EmptyItemList {
    /**
     * Both names point to the same shared, read-only empty list.
     */
    public static final List EMPTY = kotlin.collections.EmptyList.INSTANCE;
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;
}
