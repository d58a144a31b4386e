/*
 * Holds one WindowInsetsData and answers insets queries with defaults. Each insets-data getter
 * returns the held object, the inset values are NONE, there is no cutout, and the setters and
 * attachToView do nothing. equals and hashCode work through the stable and round flags, the system
 * and stable insets and the cutout getters. A subclass that overrides those getters therefore
 * changes what counts as equal.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.util.ObjectsCompat;

public class WindowInsetsHolder {

    /**
     * Built once in the static initializer, using the builder chosen by the device API level.
     */
    public static final WindowInsetsData CONSUMED;

    public final WindowInsetsData insets;

    public WindowInsetsHolder(WindowInsetsData insets) {
        this.insets = insets;
    }

    public WindowInsetsData getWindowInsets() {
        return insets;
    }

    public WindowInsetsData getConsumedInsets() {
        return insets;
    }

    public WindowInsetsData getInsetsIgnoringVisibility() {
        return insets;
    }

    public boolean isRound() {
        return false;
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    public void attachToView(View view) {
        // Do nothing
    }

    public InsetValues getSystemWindowInsets() {
        return InsetValues.NONE;
    }

    public InsetValues getStableInsets() {
        return InsetValues.NONE;
    }

    /**
     * Any inset request returns the shared CONSUMED value, whatever the amounts.
     */
    public WindowInsetsData inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public boolean isStable() {
        return false;
    }

    public void setConsumedInsets(WindowInsetsData consumedInsets) {
        // Do nothing
    }

    public void setInsetsArray(InsetValues[] insetsArray) {
        // Do nothing
    }

    public void setStableInsets(InsetValues stableInsets) {
        // Do nothing
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of instanceof, a subclass instance can equal this class when all the compared
        // getters agree.
        if (!(o instanceof WindowInsetsHolder)) return false;
        WindowInsetsHolder that = (WindowInsetsHolder) o;
        return isStable() == that.isStable()
                && isRound() == that.isRound()
                && ObjectsCompat.equals(getSystemWindowInsets(), that.getSystemWindowInsets())
                && ObjectsCompat.equals(getStableInsets(), that.getStableInsets())
                && ObjectsCompat.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Uses the same five values as equals, so equal holders get equal hash codes.
        return ObjectsCompat.hash(
                isStable(), isRound(), getSystemWindowInsets(), getStableInsets(),
                getDisplayCutout());
    }

    static {
        // API 30 and up, API 29, and older levels each use their own builder. The chain then reads
        // through the holders down to the consumed insets that ignore visibility.
        CONSUMED = (Build.VERSION.SDK_INT >= 30
                ? new InsetsBuilderApi30Impl()
                : Build.VERSION.SDK_INT >= 29
                ? new InsetsBuilderImpl()
                : new InsetsBuilderLegacyImpl())
                .build().holder.getWindowInsets().holder.getConsumedInsets().holder
                .getInsetsIgnoringVisibility();
    }
}
