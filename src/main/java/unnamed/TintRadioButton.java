/*
 * RadioButton that adds AppCompat-style tinting for its button, background and compound drawables,
 * plus emoji text support. The constructor builds three helpers and loads each from the same
 * attributes, with radioButtonStyle as the default style. The overridden setters and state hooks
 * forward to these helpers, so tints are reapplied whenever a drawable or the drawable state
 * changes. The emoji helper is created lazily on first use.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;

import com.fastplayer.tv.R;

public class TintRadioButton extends RadioButton implements Tintable {
    /**
     * Created on demand by getEmojiTextViewHelper, because TextView's constructor can call
     * setAllCaps or setFilters before this class's constructor body runs.
     */
    public EmojiHelper emojiHelper;
    public final ButtonTintHelper buttonTintHelper;
    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundTintHelper compoundTintHelper;

    public TintRadioButton(Context context, AttributeSet attrs) {
        super(checkContext(context), attrs, R.attr.radioButtonStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        // Each helper is assigned just before its attributes are loaded, and none exists while the
        // superclass constructor runs. That is why the overrides below check the helper fields for
        // null.
        buttonTintHelper = new ButtonTintHelper(this);
        buttonTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        backgroundTintHelper = new BackgroundTintHelper(this);
        backgroundTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        compoundTintHelper = new CompoundTintHelper(this);
        compoundTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    // Runs the theme check on the context before it reaches the superclass constructor.
    private static Context checkContext(Context context) {
        TintContextWrapper.wrap(context);
        return context;
    }

    private EmojiHelper getEmojiTextViewHelper() {
        if (this.emojiHelper == null) {
            this.emojiHelper = new EmojiHelper(this);
        }
        return this.emojiHelper;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Reapplies the background and compound tints so a ColorStateList picks the color for the
        // new state, such as checked or pressed.
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.applySupportBackgroundTint();
        }
        if (this.compoundTintHelper != null) {
            this.compoundTintHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        int value = super.getCompoundPaddingLeft();
        if (this.buttonTintHelper != null) {
            return value;
        }
        return value;
    }

    /**
     * The tint getters return null when the helper is absent, which is the case while the
     * superclass constructor is still running.
     */
    public ColorStateList getSupportBackgroundTintList() {
        if (this.backgroundTintHelper != null) {
            return this.backgroundTintHelper.getTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        if (this.backgroundTintHelper != null) {
            return this.backgroundTintHelper.getTintMode();
        }
        return null;
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        if (this.buttonTintHelper != null) {
            return (ColorStateList) this.buttonTintHelper.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        if (this.buttonTintHelper != null) {
            return (PorterDuff.Mode) this.buttonTintHelper.tintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        // Unlike the other tint accessors, the compound ones use compoundTintHelper without a null
        // check, so they assume construction has finished.
        return this.compoundTintHelper.getCompoundTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundTintHelper.getCompoundTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (this.backgroundTintHelper != null) {
            // Lets the background helper react to a drawable that was set directly, after the
            // superclass has stored it.
            this.backgroundTintHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setButtonDrawable(int resid) {
        // Resolves the id through AppCompatResources and reuses the Drawable overload, so both
        // paths handle the button tint the same way.
        setButtonDrawable(AppCompatResources.getDrawable(getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        if (this.buttonTintHelper == null) {
            return;
        }
        // skipNextApply alternates: a call with the flag clear sets it and applies the tint, and
        // the following call only clears it. If applyButtonTint sets the button drawable again,
        // that nested call returns early instead of recursing.
        if (this.buttonTintHelper.skipNextApply) {
            this.buttonTintHelper.skipNextApply = false;
            return;
        }
        this.buttonTintHelper.skipNextApply = true;
        this.buttonTintHelper.applyButtonTint();
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (this.compoundTintHelper != null) {
            // Compound tints are reapplied after every replacement, so newly set drawables get the
            // current tint.
            this.compoundTintHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (this.compoundTintHelper != null) {
            this.compoundTintHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The given filters pass through the emoji helper's EmojiFilterHelper, and TextView
        // applies what it returns instead of the raw array.
        super.setFilters(((EmojiFilterHelper) getEmojiTextViewHelper().compat.impl).getFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setTintMode(tintMode);
        }
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        if (this.buttonTintHelper != null) {
            this.buttonTintHelper.tintList = tint;
            // Sets hasTintList along with the list, then applies the tint at once so the change
            // shows without waiting for a state change.
            this.buttonTintHelper.hasTintList = true;
            this.buttonTintHelper.applyButtonTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (this.buttonTintHelper != null) {
            this.buttonTintHelper.tintMode = tintMode;
            // Same pattern for the mode: store it, set hasTintMode, and apply.
            this.buttonTintHelper.hasTintMode = true;
            this.buttonTintHelper.applyButtonTint();
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        this.compoundTintHelper.setCompoundTintList(tint);
        // The tint is applied right after it is stored, so the compound drawables update
        // immediately.
        this.compoundTintHelper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        this.compoundTintHelper.setCompoundTintMode(tintMode);
        this.compoundTintHelper.applyCompoundDrawablesTints();
    }
}
