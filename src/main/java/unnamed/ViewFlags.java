/*
 * Returns the system UI visibility flags of the window the view is attached to.
 */
package unnamed;

import android.view.View;

/**
 * androidx core ViewCompat.getWindowSystemUiVisibility.
 */
public final class ViewFlags {
    public static int getFlags(View view) {
        return view.getWindowSystemUiVisibility();
    }
}
