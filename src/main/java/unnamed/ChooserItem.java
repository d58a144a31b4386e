package unnamed;

import androidx.mediarouter.media.MediaRouter;

/**
 * One row of mediarouter's chooser list: a header title (view type 1) or a route (view type 2).
 */
public final class ChooserItem {
    public final Object value;
    public final int viewType;

    public ChooserItem(Object value) {
        this.value = value;
        if (value instanceof String) {
            this.viewType = 1;
        } else if (value instanceof MediaRouter.RouteInfo) {
            this.viewType = 2;
        } else {
            // Any other value, null included, gets view type 0.
            this.viewType = 0;
        }
    }
}
