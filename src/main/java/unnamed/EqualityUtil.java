package unnamed;

import androidx.core.util.ObjectsCompat;

/**
 * androidx ObjectsCompat equals and hash, under the name the caller uses.
 */
public final class EqualityUtil {
    public static int hash(Object... values) {
        return ObjectsCompat.hash(values);
    }
}
