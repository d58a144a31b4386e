package unnamed;

import java.util.Map;

/**
 * Kotlin's EmptyMap (emptyMap()), under the name the caller uses.
 */
public final class EmptyMap {
    /**
     * A shared, read-only empty map; entries cannot be put into it.
     */
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();
}
