/*
 * Handles a pick from a list of stream items shown in a dialog. When invoked with the dialog and
 * the chosen position, it dismisses the dialog and takes the StreamItem at that position in items.
 * It then passes that item's id, with the stored AlertDialog and MainActivity, to
 * MainActivity.onDialogResult. Implementing kotlin Function2 lets it be passed wherever a
 * two-argument callback returning Unit is expected.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemSelectionListener implements Function2 {
    public final byte variant;
    public final List items;
    public final AlertDialog callback;
    public final MainActivity activity;

    public ItemSelectionListener(List items, AlertDialog callback, MainActivity activity, byte variant) {
        this.variant = variant;
        this.items = items;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialog, Object index) {
        // Every variant value runs the same steps. The index must be an Integer within the bounds
        // of items, or the cast or the get throws.
        switch (variant) {
            case 0:
                DialogInterface dialogInterface = (DialogInterface) dialog;
                int intValue = (Integer) index;
                dialogInterface.dismiss();

                MainActivity activity = this.activity;
                AlertDialog callback = this.callback;
                MainActivity.onDialogResult(callback, activity, ((StreamItem) this.items.get(intValue)).getId());
                return Unit.INSTANCE;
            default:
                DialogInterface dialogInterface2 = (DialogInterface) dialog;
                int intValue2 = (Integer) index;
                dialogInterface2.dismiss();

                MainActivity activity2 = this.activity;
                AlertDialog callback2 = this.callback;
                MainActivity.onDialogResult(callback2, activity2, ((StreamItem) this.items.get(intValue2)).getId());
                return Unit.INSTANCE;
        }
    }
}
