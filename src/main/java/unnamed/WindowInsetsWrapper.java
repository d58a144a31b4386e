package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat made from platform insets, with the Impl that fits the
 * platform level (see WindowInsetsData).
 */
public final class WindowInsetsWrapper extends WindowInsetsCompat {
    public WindowInsetsWrapper(WindowInsets insets) {
        // Null insets get the plain holder, with no platform insets to read.
        if (insets == null) {
            this.holder = new WindowInsetsHolder(this);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.holder = new DisplayCutoutInsets(this, insets);
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.holder = new StableInsetsConsumer(this, insets);
        } else {
            this.holder = new WindowInsetsImpl(this, insets);
        }
    }

    /** toWindowInsetsCompat: when the view is attached, the insets learn its root view. */
    public static WindowInsetsWrapper toWrapper(WindowInsets insets, View view) {
        WindowInsetsWrapper result = new WindowInsetsWrapper(insets);
        // A detached view has no window root, so the root view is attached only when the view is.
        if (view != null && view.isAttachedToWindow()) {
            result.holder.attachToView(view.getRootView());
        }
        return result;
    }
}
