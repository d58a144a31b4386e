/*
 * Shows or masks the password field when the checkbox changes, using text input with the
 * visible-password (144) or password (128) variation, and keeps the cursor at the end of the text.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.fastplayer.MainActivity;

public final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public PasswordToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        EditText editText = this.activity.passwordInput;
        if (editText != null) {
            // 1 is TYPE_CLASS_TEXT. The variation must be combined with a class for the field to
            // stay a text field.
            editText.setInputType((z ? 144 : 128) | 1);
            CharSequence text = editText.getText();
            editText.setSelection(text != null ? text.length() : 0);
        }
    }
}
