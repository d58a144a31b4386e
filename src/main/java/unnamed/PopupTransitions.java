package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

/**
 * Sets the transitions a popup window plays when it opens and closes.
 */
public abstract class PopupTransitions {
    /** Transition played when the popup opens. */
    public static void applyEnterTransition(PopupWindow window, Transition transition) {
        // Only stored on the window; it takes effect the next time the popup is shown.
        window.setEnterTransition(transition);
    }

    /** Transition played when the popup is dismissed. */
    public static void applyExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }
}
