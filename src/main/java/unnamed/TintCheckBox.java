package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * appcompat's AppCompatCheckBox, under the name the callers use.
 */
public class TintCheckBox extends AppCompatCheckBox {
    public TintCheckBox(Context context, AttributeSet attrs) {
        // Only the attribute constructor is declared, the one layout inflation calls.
        super(context, attrs);
    }
}
