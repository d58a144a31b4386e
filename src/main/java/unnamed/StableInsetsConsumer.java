/*
 * WindowInsets wrapper that forwards consumption and the consumed check to the platform insets. It
 * lazily turns the platform's four stable inset values into a cached Insets.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsConsumer extends WindowInsetsImpl {
    public Insets stableInsetsCache = null;

    public StableInsetsConsumer(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Returns a new compat object around the platform's consumed copy; this wrapper and its
        // cache stay unchanged.
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets getStableInsets() {
        // Computed only on the first call; setStableInsets(null) makes the next call recompute
        // from the platform values.
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsetsCache = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.stableInsetsCache = insets;
    }
}
