/*
 * Hands platform insets to the view's own dispatch and returns whatever insets that dispatch gives
 * back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * androidx core ViewCompat.dispatchApplyWindowInsets on platform insets.
 */
public final class InsetsDispatcher {
    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets insets) {
        return view.dispatchApplyWindowInsets(insets);
    }
}
