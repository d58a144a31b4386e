package unnamed;

import java.util.WeakHashMap;

/**
 * androidx core ViewCompat's map of views to their property animators.
 */
public final class ViewTags {
    /**
     * Weak keys let a collected view drop out of the map without being removed.
     */
    public static final WeakHashMap tagMap = new WeakHashMap();
}
