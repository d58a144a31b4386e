/*
 * Wraps platform insets in the compat type; when a view is given and attached, the result also
 * learns its root view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat (see WindowInsetsData).
 */
public abstract class WindowInsetsCompat extends WindowInsetsData {
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return WindowInsetsWrapper.toWrapper(insets, view);
    }
}
