package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * appcompat's AppCompatAutoCompleteTextView, under the name the callers use.
 */
public class TintAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TintAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Only the constructor with attributes is declared, the form that layout inflation uses.
        super(context, attrs);
    }
}
