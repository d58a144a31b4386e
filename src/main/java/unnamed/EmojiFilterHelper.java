package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * emoji2's EmojiTextViewHelper of a text view: its emoji input filter, all-caps and on/off.
 */
public final class EmojiFilterHelper {
    public final EmojiTextViewHelper helper;

    public EmojiFilterHelper(TextView view) {
        // false: EmojiCompat does not have to be initialized when the view is built.
        this.helper = new EmojiTextViewHelper(view, false);
    }

    /**
     * Returns the given filters with the emoji filter added when it is needed.
     */
    public InputFilter[] getFilters(InputFilter[] filters) {
        return this.helper.getFilters(filters);
    }
}
