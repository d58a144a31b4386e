package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds only a static initializer.
 */
public final class WeakSetHolder {
    // Builds a weak-keyed set when the class is loaded; the set is not kept.
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
