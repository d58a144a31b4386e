package unnamed;

import android.os.Handler;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.internal.Preconditions;

/**
 * gms Preconditions checks and the Cast route category of an application id, merged.
 */
public final class Delay {
    private Delay() {
    }

    /**
     * The media route category of a Cast receiver application.
     */
    public static String keyFor(String applicationId) {
        return CastMediaControlIntent.categoryForCast(applicationId);
    }

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    /**
     * Throws unless called on the handler's thread.
     */
    public static void ensureMainThread(Handler handler) {
        Preconditions.checkHandlerThread(handler);
    }
}
