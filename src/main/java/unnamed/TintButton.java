package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * appcompat's AppCompatButton, under the name the callers use.
 */
public class TintButton extends AppCompatButton {
    public TintButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr chooses the default style; only this three-argument form is declared.
        super(context, attrs, defStyleAttr);
    }
}
