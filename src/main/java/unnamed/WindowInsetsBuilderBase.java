package unnamed;

import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat.Builder with its BuilderImpl: builds insets from a copy of
 * other insets with some edges replaced. b() builds, c() sets the stable insets, d() the system
 * window insets.
 */
public abstract class WindowInsetsBuilderBase {
    public final WindowInsetsCompat insets;

    public WindowInsetsBuilderBase() {
        this(new WindowInsetsWrapper((WindowInsets) null));
    }

    public WindowInsetsBuilderBase(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** applyInsetTypes: this copy keeps no insets by type, so there is nothing to apply. */
    public void a() {
    }

    public abstract WindowInsetsCompat b();

    public abstract void c(Insets stableInsets);

    public abstract void d(Insets systemWindowInsets);

    public WindowInsetsBuilderBase setSystemWindowInsets(Insets systemWindowInsets) {
        d(systemWindowInsets);
        return this;
    }

    public WindowInsetsCompat build() {
        return b();
    }
}
