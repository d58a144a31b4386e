/*
 * Handles a tap in a settings choice dialog. invoke receives the dialog and the index of the
 * chosen row, closes the dialog, looks the row up in options and writes it to the FastPlayerPrefs
 * preferences. Both constructors take the same values in swapped order.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row picked in a settings list. Kind 0, the language list (pairs of label and language code, ""
 * for the device's language): stores pref_app_language and hands the language to AppCompat, which
 * recreates the activity. Kind 1, the multiview list (screen counts 0, 2, 4): stores
 * pref_multiview_screens.
 */
public final class OptionSelectedListener implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    public final List options;

    public OptionSelectedListener(MainActivity activity, List options, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.options = options;
    }

    public OptionSelectedListener(List options, MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialog = (DialogInterface) obj;
        int which = ((Integer) obj2).intValue();
        MainActivity mainActivity = this.activity;
        dialog.dismiss();
        switch (this.kind) {
            case 0: {
                // Kind 0 expects each option to be a Pair whose second value is a String code. An
                // empty code maps to the empty locale list, which returns the locale choice to the
                // system.
                String code = (String) ((Pair) this.options.get(which)).getSecond();
                String saved = mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getString("pref_app_language", "");
                // Choosing the language that is already saved writes nothing and skips
                // setApplicationLocales.
                if (!code.equals(saved)) {
                    mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_app_language", code).apply();
                    AppCompatDelegate.setApplicationLocales(code.length() == 0 ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(code));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 lands here and reads the row as a Number; for example,
                // picking row 2 of (0, 2, 4) stores 4.
                int screens = ((Number) this.options.get(which)).intValue();
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_multiview_screens", screens).apply();
                return Unit.INSTANCE;
            }
        }
    }
}
