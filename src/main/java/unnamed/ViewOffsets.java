package unnamed;

import android.view.View;

/**
 * The text direction (left) and alignment (top) a spinner hands to its popup's show().
 */
public final class ViewOffsets {
    public static int left(View spinner) {
        // Returns a View text direction constant, not a pixel offset.
        return spinner.getTextDirection();
    }

    public static int top(View spinner) {
        return spinner.getTextAlignment();
    }
}
