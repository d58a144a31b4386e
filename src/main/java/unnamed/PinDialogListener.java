package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * The PIN dialog's submit (its OK button, or the keyboard's action through SearchActionListener):
 * runs the PIN check (DialogInputAction kind 0) and closes the dialog.
 */
public final class PinDialogListener implements DialogInterface.OnClickListener {
    public final Function0 check;
    /**
     * Null until onClick, so a keyboard submit before any click leaves the dialog open.
     */
    public DialogInterface dialog;

    public PinDialogListener(Function0 check) {
        this.check = check;
    }

    public final void submit() {
        // The check runs before the dialog is dismissed.
        this.check.invoke();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog = dialogInterface;
        submit();
    }
}
