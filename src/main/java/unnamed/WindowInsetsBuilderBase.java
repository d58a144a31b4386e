package unnamed;

import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat.Builder with its BuilderImpl: builds insets from a copy of
 * other insets with some edges replaced. buildInsets() builds, setStableInsets and applySystemWindowInsets
 * replace the stable and the system window insets.
 */
public abstract class WindowInsetsBuilderBase {
    public final WindowInsetsCompat insets;

    public WindowInsetsBuilderBase() {
        // Null platform insets give the plain holder, which has no platform insets behind it.
        this(new WindowInsetsWrapper((WindowInsets) null));
    }

    public WindowInsetsBuilderBase(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** This copy keeps no insets by type, so there is nothing to apply. */
    public void applyInsetTypes() {
    }

    public abstract WindowInsetsCompat buildInsets();

    public abstract void setStableInsets(Insets stableInsets);

    public abstract void applySystemWindowInsets(Insets systemWindowInsets);

    /**
     * Returns this so calls can be chained; the subclass decides how the edges are stored.
     */
    public WindowInsetsBuilderBase setSystemWindowInsets(Insets systemWindowInsets) {
        applySystemWindowInsets(systemWindowInsets);
        return this;
    }

    public WindowInsetsCompat build() {
        return buildInsets();
    }
}
