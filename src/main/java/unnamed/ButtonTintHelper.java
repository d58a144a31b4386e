/*
 * Tints a compound button's check drawable. loadFromAttributes reads buttonTint and buttonTintMode
 * from the view's style and hands them to CompoundButtonCompat. applyButtonTint puts the tint list
 * and mode held in the fields onto the current button drawable, and the has flags decide which of
 * the two it applies.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.fastplayer.tv.R;

/**
 * appcompat's AppCompatCompoundButtonHelper: the button drawable's tint.
 */
public final class ButtonTintHelper {
    public final CompoundButton view;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
    public boolean skipNextApply;

    public ButtonTintHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme default supply the tint when the layout gives none; the last
        // argument 0 means no fallback style resource.
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(this.view, a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                CompoundButtonCompat.setButtonTintMode(this.view, TintModes.parse(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the TypedArray goes back even when reading a value throws.
            a.recycle();
        }
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.view);
        if (buttonDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate gives this button its own drawable state, so tinting does not change other
            // views sharing the same drawable.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (this.hasTintList) {
                DrawableCompat.setTintList(buttonDrawable, this.tintList);
            }
            if (this.hasTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, this.tintMode);
            }
            // Copies the view's current state into the new drawable so a stateful tint list shows
            // the right color at once.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(this.view.getDrawableState());
            }
            this.view.setButtonDrawable(buttonDrawable);
        }
    }
}
