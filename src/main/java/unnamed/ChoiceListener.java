/*
 * Handles a pick in the dialog's two-argument callback: it looks up the chosen option by its
 * index, saves that option's integer first value in the FastPlayerPrefs preferences, refreshes the
 * activity's settings labels and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The frame-rate dialog's choice (MainMenuClickListener default, kind 2): stores the mode, the
 * first value of the chosen (mode, label) option, as pref_frame_rate_mode.
 */
public final class ChoiceListener implements Function2 {
    public final MainActivity activity;
    public final List options;
    public final byte kind;

    public ChoiceListener(MainActivity activity, List options, byte kind) {
        this.activity = activity;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialog = (DialogInterface) obj;
        // The index of the clicked row, used directly as a position in options, so the list must
        // be in the same order as the dialog's rows.
        int which = (Integer) obj2;
        // With options [(0, "Off"), (1, "Auto")] and which 1, mode is 1.
        int mode = ((Number) ((Pair) this.options.get(which)).getFirst()).intValue();
        this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_frame_rate_mode", mode).apply();
        this.activity.refreshSettingsLabels();
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
