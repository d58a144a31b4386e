package unnamed;

import kotlinx.coroutines.DebugStringsKt;

/**
 * kotlinx's DebugStrings: an object's identity hash in hex, for toString.
 */
public final class CoroutineBuilders {
    public static String hexAddress(Object value) {
        return DebugStringsKt.getHexAddress(value);
    }
}
