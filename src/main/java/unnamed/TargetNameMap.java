package unnamed;

import androidx.collection.ArrayMap;

/**
 * The names of a vector drawable's elements, for animators to find their targets.
 */
public final class TargetNameMap {
    public final ArrayMap<String, Object> targets = new ArrayMap<>();

    public Object put(String name, Object target) {
        // A repeated name replaces the earlier target and returns it; a new name returns null.
        return targets.put(name, target);
    }
}
