package unnamed;

import android.content.DialogInterface;

/**
 * The AlertController.AlertParams fields that callers set on an AlertDialogBuilder.
 */
public final class DialogParams {
    public CharSequence message;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
}
