package unnamed;

import android.os.Build;

/**
 * The platform level that androidx TraceCompat checks before each trace call.
 */
public final class TraceConfig {
    /**
     * Read once at class load; the platform level does not change while running.
     */
    public static final int level = Build.VERSION.SDK_INT;
}
