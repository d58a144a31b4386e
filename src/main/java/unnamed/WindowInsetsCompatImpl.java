/*
 * An insets implementation whose inset() calls the platform WindowInsets.inset and wraps the
 * result, with null as the second argument.
 */
package unnamed;

import android.view.WindowInsets;

/** inset() passe directement par WindowInsets.inset(). */
public class WindowInsetsCompatImpl extends InsetsImplBase {
    public WindowInsetsCompatImpl(final WindowInsetsWrapper windowInsetsWrapper, WindowInsets windowInsets) {
        super(windowInsetsWrapper, windowInsets);
    }

    @Override
    public WindowInsetsWrapper inset(int n, int n2, int n3, int n4) {
        // The four values are passed through unchanged, in WindowInsets.inset order: left, top,
        // right, bottom.
        return WindowInsetsWrapper.toWrapper(this.platformInsets.inset(n, n2, n3, n4), null);
    }

    /**
     * Has no effect in this implementation.
     */
    @Override
    public void setDisplayCutout(InsetValues insets) {
    }
}
