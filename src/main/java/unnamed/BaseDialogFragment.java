package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * androidx DialogFragment, with the dialog made by createDialog() and showsDialog as a field.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public boolean showsDialog = true;

    public abstract Dialog createDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // Applied after the dialog is built, using the field's value at that moment.
        setShowsDialog(this.showsDialog);
        return dialog;
    }
}
