package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * androidx core ViewCompat.getRootWindowInsets: null when the view is not attached.
 */
public final class WindowInsetsHelper {
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        // The platform returns null until the view is attached to a window.
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : WindowInsetsCompat.toWindowInsetsCompat(insets, view);
    }
}
