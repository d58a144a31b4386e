/*
 * Wraps another drawable's constant state so that each drawable it creates is a
 * VectorDrawableWrapper. The wrapper's delegate is a fresh drawable from the base state. Theme and
 * configuration queries pass straight through to the base state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState baseState;

    @Override
    public final boolean canApplyTheme() {
        return baseState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return baseState.getChangingConfigurations();
    }

    public VectorDrawableConstantState(Drawable.ConstantState state) {
        super();
        baseState = state;
    }

    @Override
    public final Drawable newDrawable() {
        final VectorDrawableBase vectorDrawable = new VectorDrawableWrapper();
        // The cast requires the base state to produce a VectorDrawable; any other drawable fails
        // with ClassCastException.
        vectorDrawable.delegate = (VectorDrawable) baseState.newDrawable();
        return vectorDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        final VectorDrawableBase vectorDrawable = new VectorDrawableWrapper();
        vectorDrawable.delegate = (VectorDrawable) baseState.newDrawable(res);
        return vectorDrawable;
    }

    /**
     * Like the other two overloads, this forwards the Resources and Theme to the base state
     * unchanged.
     */
    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        final VectorDrawableBase vectorDrawable = new VectorDrawableWrapper();
        vectorDrawable.delegate = (VectorDrawable) baseState.newDrawable(res, theme);
        return vectorDrawable;
    }
}
