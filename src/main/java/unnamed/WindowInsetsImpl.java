/*
 * Answers inset queries from a platform WindowInsets object, building the system-window Insets on
 * first use and caching them. Insetting makes a new compat object instead of changing this one;
 * the consume methods return the insets field unchanged and isConsumed returns false, so nothing
 * is consumed at this level.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat.Impl20: the Impl backed by platform WindowInsets.
 */
public class WindowInsetsImpl extends WindowInsetsHolder {
    public final WindowInsets platformInsets;
    /** The root view's visible insets (setRootViewData), compared by equals in the API 28 Impl. */
    public InsetValues displayCutoutCache;
    private Insets systemWindowInsets;

    public WindowInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public InsetValues getSystemWindowInsets() {
        // Made on the first call and reused after, since platformInsets never changes.
        if (systemWindowInsets == null) {
            systemWindowInsets = Insets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                    platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
        }
        return systemWindowInsets;
    }

    @Override
    public WindowInsetsData inset(int left, int top, int right, int bottom) {
        // From API 29 the platform insets every type itself; the result gets no view, so it learns
        // no root view.
        if (Build.VERSION.SDK_INT >= 29) {
            return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.inset(left, top, right, bottom), null);
        }
        // Below API 29 only the system window insets shrink, each edge clamped at zero: a left
        // inset of 48 with left 20 becomes 28, with left 60 becomes 0 rather than -12.
        InsetValues system = getSystemWindowInsets();
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.replaceSystemWindowInsets(
                Math.max(0, system.left - left), Math.max(0, system.top - top),
                Math.max(0, system.right - right), Math.max(0, system.bottom - bottom)), null);
    }

    public WindowInsetsCompat consumeStableInsets() {
        return (WindowInsetsCompat) insets;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return (WindowInsetsCompat) insets;
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return (WindowInsetsCompat) insets;
    }

    public boolean isConsumed() {
        return false;
    }

    public void setStableInsets(Insets stableInsets) {
    }

    @Override
    public void setStableInsets(InsetValues stableInsets) {
        // Only values that are Insets are passed on, to a setter that does nothing here; any other
        // InsetValues is ignored.
        if (stableInsets instanceof Insets) {
            setStableInsets((Insets) stableInsets);
        }
    }

    public void setDisplayCutout(InsetValues rootViewVisibleInsets) {
        this.displayCutoutCache = rootViewVisibleInsets;
    }
}
