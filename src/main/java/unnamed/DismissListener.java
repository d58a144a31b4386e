package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A button that closes its dialog (the ← of the replay picker).
 */
public final class DismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    /**
     * The kind is kept as given; a click closes this dialog whatever its value.
     */
    public final byte kind;

    public DismissListener(AlertDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Closes only this dialog; the clicked view itself is not used.
        this.dialog.dismiss();
    }
}
