package unnamed;

import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat: the Impl (holder) that answers for a set of window insets.
 * WindowInsetsCompat and WindowInsetsWrapper are this same object under the names their callers
 * use; WindowInsetsWrapper is the one that gets made.
 */
public abstract class WindowInsetsData {
    /**
     * WindowInsetsWrapper's constructor sets this on every branch, so it is non-null once the
     * constructor returns.
     */
    public WindowInsetsHolder holder;

    /** The platform insets behind this object, null for consumed insets. */
    public WindowInsets toWindowInsets() {
        // Any holder that is not a WindowInsetsImpl also gives null.
        return holder instanceof WindowInsetsImpl ? ((WindowInsetsImpl) holder).platformInsets : null;
    }
}
