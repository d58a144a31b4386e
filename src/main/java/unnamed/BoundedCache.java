package unnamed;

import android.graphics.Typeface;

import androidx.collection.LruCache;

/**
 * androidx LruCache of typefaces by request key.
 */
public final class BoundedCache extends LruCache<String, Typeface> {
    /**
     * maxSize counts entries, since sizeOf is not overridden here.
     */
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
