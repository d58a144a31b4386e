/*
 * Looks up View's hidden computeFitSystemWindows method once, at class load, and provides a helper
 * that reports whether a view has click listeners.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils {
    /** appcompat ViewUtils: the hidden View.computeFitSystemWindows(Rect, Rect), null if absent. */
    public static final java.lang.reflect.Method sComputeFitSystemWindowsMethod = findComputeFitSystemWindows();

    private static java.lang.reflect.Method findComputeFitSystemWindows() {
        try {
            java.lang.reflect.Method method = View.class.getDeclaredMethod("computeFitSystemWindows", android.graphics.Rect.class, android.graphics.Rect.class);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static boolean hasClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}
