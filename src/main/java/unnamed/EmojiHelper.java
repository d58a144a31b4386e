package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fastplayer.tv.R;

/**
 * appcompat's AppCompatEmojiTextHelper: emoji support of an AppCompat text view, through the
 * EmojiFilterHelper held in compat.impl.
 */
public final class EmojiHelper {
    public final TextView view;
    public final Compat compat;

    /** emoji2's EmojiTextViewHelper as the callers reach it: its implementation in impl. */
    public static final class Compat {
        public final Object impl;

        public Compat(Object impl) {
            this.impl = impl;
        }
    }

    public EmojiHelper(TextView view) {
        this.view = view;
        this.compat = new Compat(new EmojiFilterHelper(view));
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Emoji support stays on unless the style sets emojiCompatEnabled to false.
        TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            setEnabled(a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true));
        } finally {
            // Recycled in finally, so the TypedArray is returned even when reading throws.
            a.recycle();
        }
    }

    /**
     * The cast relies on compat.impl being the EmojiFilterHelper that the constructor set.
     */
    public void setAllCaps(boolean allCaps) {
        ((EmojiFilterHelper) this.compat.impl).helper.setAllCaps(allCaps);
    }

    /**
     * The same cast as in setAllCaps; turning emoji off here also affects the view's filters.
     */
    public void setEnabled(boolean enabled) {
        ((EmojiFilterHelper) this.compat.impl).helper.setEnabled(enabled);
    }
}
