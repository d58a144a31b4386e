package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * appcompat's AppCompatSpinner, as its touch forwarding names it (see SpinnerWidget).
 */
public class SpinnerView extends SpinnerWidget {
    /**
     * Adds nothing to SpinnerWidget.
     */
    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
