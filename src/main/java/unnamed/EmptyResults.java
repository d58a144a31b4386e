package unnamed;

import java.util.List;

/**
 * Kotlin's EmptyList, under the name the caller uses.
 */
public final class EmptyResults {
    /**
     * One shared, read-only empty list; it cannot be added to.
     */
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;
}
