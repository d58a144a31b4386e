/*
 * A single click handler with two behaviours, chosen by the constructor used. In mode 0 it toggles
 * every row of a multi-choice list, then passes the state to MainActivity helpers and refreshes a
 * select-all label. In mode 1 it passes the list state to MainActivity.copyCheckedState, dismisses
 * the dialog and hands a copy of the checked array to a callback. The view and context fields hold
 * different types in each mode, and onClick casts them to match.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tout (de)cocher vs confirmation : bascule les cases (mode 0) ou valide la selection (autre mode).
 */
public final class CheckAllOrConfirmListener implements View.OnClickListener {
    public final byte mode;
    public final ArrayList items;
    public final ListView list;
    public final boolean[] checked;
    /**
     * Typed as KeyEvent.Callback so that it can hold either a TextView (mode 0) or an AlertDialog
     * (mode 1).
     */
    public final KeyEvent.Callback view;
    public final Object context;

    public CheckAllOrConfirmListener(final ArrayList items,
                              final ListView list,
                              final boolean[] checked,
                              final TextView view,
                              MainActivity context) {
        this.mode = 0;
        this.items = items;
        this.list = list;
        this.checked = checked;
        this.view = view;
        this.context = context;
    }

    public CheckAllOrConfirmListener(final boolean[] checked,
                              final AlertDialog view,
                              final ActionCallback context,
                              final ArrayList items,
                              final ListView list) {
        this.mode = 1;
        this.checked = checked;
        this.view = view;
        this.context = context;
        this.items = items;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // If every item is already checked the click unchecks all of them; otherwise it checks all
        // of them. For example, with 3 of 5 checked, all 5 become checked.
        boolean checkAll = true;
        switch (mode) {
            case 0:
                if (MainActivity.areAllItemsChecked(items, list)) {
                    checkAll = false;
                }
                for (int index = 0; index < items.size(); index++) {
                    list.setItemChecked(index, checkAll);
                }
                MainActivity.copyCheckedState(items, checked, list);
                MainActivity.updateSelectAllLabel((TextView)view, (MainActivity)context, items, list);
                return;

            default:
                AlertDialog dialog = (AlertDialog) view;
                ActionCallback callback = (ActionCallback) context;
                MainActivity.copyCheckedState(items, checked, list);
                // The array is copied after the state is passed on, so the callback gets values
                // that later changes to checked cannot alter.
                boolean[] snapshot = Arrays.copyOf(checked, checked.length);
                dialog.dismiss();
                callback.invoke(snapshot);
                return;
        }
    }
}
