/*
 * Forwards drawing, alpha, colour filter, opacity, intrinsic size, bounds and state to the
 * delegate, so the wrapper looks and measures as the platform drawable does. No method checks
 * delegate for null, so it must be set before the wrapper is drawn, sized or given bounds or
 * state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

/**
 * androidx vectordrawable's VectorDrawableCompat made around a platform VectorDrawable: drawing,
 * alpha, color filter, size and state all go to the delegate.
 */
public final class VectorDrawableWrapper extends VectorDrawableBase {
    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return delegate.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Bounds are copied so the delegate draws in this wrapper's rectangle.
        delegate.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return delegate.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The delegate's answer is returned so the caller knows whether a redraw is needed.
        return delegate.setState(state);
    }
}
