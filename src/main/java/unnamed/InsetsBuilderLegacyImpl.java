/*
 * Builds insets by changing a platform WindowInsets. It starts either from an empty instance made
 * by reflection or from the given insets, and replaces the system window edges on that copy.
 * Stable insets are held apart and put on the holder of the result only when building.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;

/**
 * androidx core's WindowInsetsCompat.BuilderImpl20: below API 29 the platform has no insets
 * builder, so the system window insets are replaced on a copy of platform insets.
 */
public class InsetsBuilderLegacyImpl extends WindowInsetsBuilderBase {
    private WindowInsets platformInsets;
    private Insets stableInsets;

    public InsetsBuilderLegacyImpl() {
        // May be null when reflection fails; then applySystemWindowInsets does nothing and the
        // build starts from null.
        this.platformInsets = emptyInsets();
    }

    public InsetsBuilderLegacyImpl(WindowInsetsCompat insets) {
        super(insets);
        this.platformInsets = insets.toWindowInsets();
    }

    /** The hidden WindowInsets(Rect) constructor, null when it cannot be reached. */
    private static WindowInsets emptyInsets() {
        try {
            // Any reflective failure, including a missing constructor, returns null instead of
            // throwing.
            Constructor<WindowInsets> constructor = WindowInsets.class.getConstructor(Rect.class);
            return constructor.newInstance(new Rect());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public WindowInsetsCompat buildInsets() {
        // Runs the base class's step before the platform insets are wrapped, so its changes are
        // included in the result.
        applyInsetTypes();
        WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets, null);
        result.holder.setInsetsArray(null);
        // Without a call to setStableInsets, the holder keeps whatever stable insets the wrapped
        // platform insets carry.
        if (this.stableInsets != null) {
            result.holder.setStableInsets(this.stableInsets);
        }
        return result;
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        this.stableInsets = stableInsets;
    }

    @Override
    public void applySystemWindowInsets(Insets systemWindowInsets) {
        if (this.platformInsets != null) {
            // replaceSystemWindowInsets returns a new WindowInsets, so the field must be
            // reassigned for the change to persist.
            this.platformInsets = this.platformInsets.replaceSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top,
                    systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }
}
