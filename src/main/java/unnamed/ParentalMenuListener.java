/*
 * Turns a click on a row of the parental lock menu into one action and hands it to a
 * ContactUsListener of kind 1 together with the same dialog and row. Rows 0 to 4 and 7 wrap a
 * MainActivityAction of a fixed kind, rows 5 and 6 flip a boolean preference and toast the new
 * state, and any other row builds a BackupDialogListener. The activity and preferences given at
 * construction are the only state it uses.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The parental lock menu (MainMenuClickListener kind 12), kind 13: each row runs behind the current
 * PIN (ContactUsListener's default kind): disable, change PIN, keywords, lock categories, lock
 * channels (MainActivityAction 12 to 16), lock the app, lock the settings, lock buttons
 * (MainActivityAction 17) and hide adult content (BackupDialogListener kind 1).
 */
public final class ParentalMenuListener implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    public final SharedPreferences prefs;

    public ParentalMenuListener(MainActivity activity, SharedPreferences prefs, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the menu dialog and obj2 the clicked row index, boxed as an Integer.
        DialogInterface dialog = (DialogInterface) obj;
        int row = ((Integer) obj2).intValue();
        MainActivity mainActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        // The menu closes on every click, before the action for the row is built.
        dialog.dismiss();
        Function0 action;
        // Rows map to MainActivityAction kinds in order: 0 to 12, 1 to 13, 2 to 14, 3 to 15, 4 to
        // 16, and 7 to 17.
        switch (row) {
            case 0:
                action = new MainActivityAction(mainActivity, (byte) 12)::invoke;
                break;
            case 1:
                action = new MainActivityAction(mainActivity, (byte) 13)::invoke;
                break;
            case 2:
                action = new MainActivityAction(mainActivity, (byte) 14)::invoke;
                break;
            case 3:
                action = new MainActivityAction(mainActivity, (byte) 15)::invoke;
                break;
            case 4:
                action = new MainActivityAction(mainActivity, (byte) 16)::invoke;
                break;
            case 5:
                // The lambda captures the locals, and toggle returns Unit, so it fits Function0
                // like the other rows.
                action = () -> toggle(mainActivity, sharedPreferences, "pref_lock_app", "Application verrouillée par le code PIN", "Application déverrouillée");
                break;
            case 6:
                action = () -> toggle(mainActivity, sharedPreferences, "pref_lock_settings", "Paramètres verrouillés par le code PIN", "Paramètres déverrouillés");
                break;
            case 7:
                action = new MainActivityAction(mainActivity, (byte) 17)::invoke;
                break;
            default:
                // Reached by row 8 and by any row outside 0 to 7.
                action = new BackupDialogListener(mainActivity, sharedPreferences, (byte) 1);
                break;
        }
        // The row runs only once the current PIN was entered.
        new ContactUsListener(mainActivity, action, (byte) 1).onClick(dialog, row);
        return Unit.INSTANCE;
    }

    /**
     * Reads the flag with false as the default, stores its negation, and shows a short toast (0 is
     * Toast.LENGTH_SHORT). Example: an absent pref_lock_app reads false, is stored as true and
     * shows onText; the next call stores false and shows offText. apply writes in the background,
     * while the new value is at once visible to later reads.
     */
    private static Object toggle(MainActivity activity, SharedPreferences prefs, String key, String onText, String offText) {
        boolean on = !prefs.getBoolean(key, false);
        prefs.edit().putBoolean(key, on).apply();
        Toast.makeText(activity, on ? onText : offText, 0).show();
        return Unit.INSTANCE;
    }
}
