/*
 * Keeps one tint list and one tint mode for the drawables drawn around a TextView's text. The
 * values come from the view's attributes or from the setters, and applyCompoundDrawablesTints
 * pushes them onto the drawables. The setters only store a value, so a caller must call
 * applyCompoundDrawablesTints afterwards for the drawables to change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fastplayer.tv.R;

/**
 * The compound-drawable part of appcompat's AppCompatTextHelper: one tint for the drawables
 * around the text.
 */
public final class CompoundTintHelper {
    public final TextView view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public CompoundTintHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // No default style resource is passed (0), so values come only from the XML attributes and
        // the theme's defStyleAttr.
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
                this.tintList = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
            }
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTintMode)) {
                this.tintMode = TintModes.parse(a.getInt(R.styleable.AppCompatTextView_drawableTintMode, -1), null);
            }
        } finally {
            // Runs in finally so that the TypedArray is handed back even when reading an attribute
            // throws.
            a.recycle();
        }
        // Applies what was just read, so the drawables present at inflation are tinted without a
        // separate call.
        applyCompoundDrawablesTints();
    }

    public ColorStateList getCompoundTintList() {
        return this.tintList;
    }

    public PorterDuff.Mode getCompoundTintMode() {
        return this.tintMode;
    }

    public void setCompoundTintList(ColorStateList tint) {
        this.tintList = tint;
    }

    public void setCompoundTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
    }

    public void applyCompoundDrawablesTints() {
        // With nothing set, the loop is skipped and the drawables keep their own tint.
        if (this.tintList == null && this.tintMode == null) {
            return;
        }
        // Goes through both the absolute (left/right) and the relative (start/end) sets, so a
        // drawable tints the same way whichever way it was set.
        for (Drawable[] drawables : new Drawable[][] {this.view.getCompoundDrawables(), this.view.getCompoundDrawablesRelative()}) {
            for (Drawable drawable : drawables) {
                if (drawable == null) {
                    continue;
                }
                // The list and the mode are applied separately: with only a mode set, each
                // drawable keeps its existing tint list.
                if (this.tintList != null) {
                    drawable.setTintList(this.tintList);
                }
                if (this.tintMode != null) {
                    drawable.setTintMode(this.tintMode);
                }
            }
        }
    }
}
