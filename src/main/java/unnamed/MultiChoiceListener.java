/*
 * Mirrors each checkbox toggle of a multi-choice dialog into the shared checkedItems array, where
 * the dialog's owner can read the current selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceListener(boolean[] zArr) {
        this.checkedItems = zArr;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // The array must have at least as many entries as the dialog has items; otherwise the
        // index is out of range.
        this.checkedItems[i] = z;
    }
}
