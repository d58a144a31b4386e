/*
 * Lets SpinnerWidget dismiss, fill, label and show its popup without knowing which class
 * implements it. show receives the text direction and alignment.
 */
package unnamed;

import android.widget.ListAdapter;

/**
 * appcompat's AppCompatSpinner.SpinnerPopup.
 */
public interface SpinnerPopupContract {
    void dismiss();

    boolean isShowing();

    void setAdapter(ListAdapter adapter);

    void setPromptText(CharSequence hintText);

    CharSequence getHintText();

    void setHorizontalOriginalOffset(int horizontalOffset);

    void show(int textDirection, int textAlignment);
}
