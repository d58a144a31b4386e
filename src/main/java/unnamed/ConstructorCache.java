package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * androidx SimpleArrayMap keyed by name (view constructors, pending font requests).
 */
public final class ConstructorCache extends SimpleArrayMap<String, Object> {
}
