package unnamed;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;

/**
 * What mediarouter's chooser dialog gives its route list: the dialog's context and the routes to
 * offer.
 */
public final class ChooserInfo {
    public final Context context;
    /**
     * Starts empty; the routes to offer are added after construction.
     */
    public final ArrayList<MediaRouter.RouteInfo> routes = new ArrayList<>();

    public ChooserInfo(Context context) {
        this.context = context;
    }
}
