/*
 * Gives keyboard focus to the dialog's field and asks the input method to show its keyboard. The
 * kind passed in is stored but is not read when the dialog shows.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.fastplayer.MainActivity;

/**
 * When an input dialog shows (kind 0): focuses its text field and opens the keyboard.
 */
public final class InputShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final EditText input;
    public final byte kind;

    public InputShowListener(MainActivity activity, EditText input, byte kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Focus comes first so the keyboard attaches to this field.
        this.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        if (imm != null) {
            // Flag 1 is SHOW_IMPLICIT.
            imm.showSoftInput(this.input, 1);
        }
    }
}
