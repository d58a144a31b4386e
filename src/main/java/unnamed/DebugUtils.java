package unnamed;

import android.util.Log;

/**
 * mediarouter's chooser warning for a view type it cannot build, outlined.
 */
public final class DebugUtils {
    public static void reportUnexpected() {
        Log.w("MediaRouteChooserDialog", "Cannot create ViewHolder because of wrong view type");
    }
}
