/*
 * On OK, maps the checklist's flags onto the keys of MainActivity.LOCK_BUTTONS and saves them as a
 * string set. It then shows a confirmation toast and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.HashSet;
import java.util.List;

/**
 * OK of the lock-buttons checklist (MainActivityAction kind 17): stores the keys of the checked
 * buttons (MainActivity.LOCK_BUTTONS, same order as the checklist) in pref_lock_buttons.
 */
public final class LockButtonsListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final MainActivity activity;
    public final boolean[] checkedItems;

    public LockButtonsListener(SharedPreferences prefs, MainActivity activity, boolean[] checkedItems) {
        this.prefs = prefs;
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        List keys = MainActivity.LOCK_BUTTONS;
        HashSet locked = new HashSet();
        // The loop stops at the shorter of the two, so mismatched lengths drop the extras instead
        // of throwing: 5 keys and 4 flags check only the first 4 keys.
        for (int i = 0; i < keys.size() && i < this.checkedItems.length; i++) {
            if (this.checkedItems[i]) {
                locked.add(keys.get(i));
            }
        }
        // The stored set is replaced as a whole; nothing checked saves an empty set. apply writes
        // in the background.
        this.prefs.edit().putStringSet("pref_lock_buttons", locked).apply();
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, this.activity.getString(R.string.hide_cats_saved_toast), 0).show();
        dialogInterface.dismiss();
    }
}
