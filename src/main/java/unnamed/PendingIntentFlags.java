package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * gms's PendingIntent flag: immutable where Android has the flag (API 23 and up).
 */
public final class PendingIntentFlags {
    /**
     * Below API 23 FLAG_IMMUTABLE does not exist, so no flag is added.
     */
    public static final int immutableFlag = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private PendingIntentFlags() {
    }
}
