/*
 * Keeps a tint list and mode for a view's background and pushes them onto the view's current
 * drawable after every change: loading attributes, setting a background, or calling a setter. Both
 * values stay null until an attribute or setter supplies one.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fastplayer.tv.R;

/**
 * appcompat's AppCompatBackgroundHelper: the background's tint, applied again whenever the
 * background or the drawable state changes.
 */
public final class BackgroundTintHelper {
    public final View view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr supplies the default style; the 0 means no fallback style resource.
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                this.tintList = a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                // The stored int is mapped to a mode by TintModes.parse, with null as its fallback
                // argument.
                this.tintMode = TintModes.parse(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            a.recycle();
        }
        applySupportBackgroundTint();
    }

    public void onSetBackgroundDrawable() {
        applySupportBackgroundTint();
    }

    /**
     * The tint is reapplied to whatever background the view has now.
     */
    public void onSetBackgroundResource(int resId) {
        applySupportBackgroundTint();
    }

    public ColorStateList getTintList() {
        return this.tintList;
    }

    public PorterDuff.Mode getTintMode() {
        return this.tintMode;
    }

    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        applySupportBackgroundTint();
    }

    public void setTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
        applySupportBackgroundTint();
    }

    public void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        // With no background there is nothing to tint; the stored values wait for the next change.
        if (background == null) {
            return;
        }
        // A null value is not passed on, so setting null stores it but leaves the drawable's
        // current tint in place.
        if (this.tintList != null) {
            background.setTintList(this.tintList);
        }
        if (this.tintMode != null) {
            background.setTintMode(this.tintMode);
        }
    }
}
