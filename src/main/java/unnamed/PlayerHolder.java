package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * appcompat's AppCompatTextView, under the name the callers use; the two statics are its API 28
 * baseline setters.
 */
public class PlayerHolder extends AppCompatTextView {
    public PlayerHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The setter rejects a negative height.
     */
    public static void handleValueChanged(PlayerHolder textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    /**
     * The setter rejects a negative height, as with the top one.
     */
    public static void handleValueSelected(PlayerHolder textView, int lastBaselineToBottomHeight) {
        textView.setLastBaselineToBottomHeight(lastBaselineToBottomHeight);
    }
}
