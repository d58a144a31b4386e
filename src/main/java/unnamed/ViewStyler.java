package unnamed;

import android.view.View;

/**
 * Prepares a stream row (kind 1) or grid card (kind 2) for remote navigation: focusable and
 * clickable, the card slightly raised.
 */
public final class ViewStyler {
    public static void apply(View view, int kind) {
        view.setFocusable(true);
        view.setClickable(true);
        view.setLongClickable(true);
        if (kind == 2) {
            // 2 dp in pixels: at density 2.0 the card rises 4 px.
            view.setElevation(2 * view.getResources().getDisplayMetrics().density);
        }
    }
}
