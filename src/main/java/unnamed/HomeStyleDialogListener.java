/*
 * A two-argument dialog choice callback that always dismisses the dialog. When the chosen index is
 * 0 it stores a home style in pref_home_style and recreates the activity. Action 0 stores "modern"
 * and any other action stores "vitrine". It returns Unit, as a Kotlin Function2 must.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Choix du style d'accueil : si le choix 0 est pris, ecrit "modern" (action 0)
 * ou "vitrine" (autre action) dans pref_home_style puis recree l'activite.
 */
public final class HomeStyleDialogListener implements Function2 {
    public final byte action;
    public final SharedPreferences prefs;
    public final MainActivity activity;

    public HomeStyleDialogListener(SharedPreferences prefs, MainActivity activity, byte action) {
        this.action = action;
        this.prefs = prefs;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.action) {
            case 0:
                DialogInterface dialog = (DialogInterface) first;
                // second is the chosen item index, boxed as an Integer. Indexes other than 0 only
                // dismiss the dialog.
                int which = ((Integer) second).intValue();
                dialog.dismiss();
                if (which == 0) {
                    SharedPreferences prefs = this.prefs;
                    MainActivity mainActivity = this.activity;
                    // apply() updates the in-memory preferences at once, so the recreated activity
                    // already reads the new style.
                    prefs.edit().putString("pref_home_style", "modern").apply();
                    mainActivity.recreate();
                }
                return Unit.INSTANCE;
            default:
                DialogInterface dialog2 = (DialogInterface) first;
                int which2 = ((Integer) second).intValue();
                dialog2.dismiss();
                if (which2 == 0) {
                    SharedPreferences prefs2 = this.prefs;
                    MainActivity mainActivity2 = this.activity;
                    prefs2.edit().putString("pref_home_style", "vitrine").apply();
                    mainActivity2.recreate();
                }
                return Unit.INSTANCE;
        }
    }
}
