/*
 * Callback that saves an EditText's text to the FastPlayerPrefs preferences, with the mode fixed
 * by which constructor was used. Mode 0 stores a trimmed pref_subdl_key, shows a short toast and
 * schedules a follow-up task when the key is non-empty. Mode 1 stores the parental keywords
 * exactly as typed. Both modes return Boolean.TRUE.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SubdlKeyListener implements Function0 {
    public final byte mode;
    public final EditText input;
    public final MainActivity activity;

    /**
     * EditText-first argument order selects mode 0.
     */
    public SubdlKeyListener(EditText editText, MainActivity mainActivity) {
        this.mode = (byte) 0;
        this.input = editText;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        EditText editText = this.input;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                // Example: "  abc  " is stored as "abc". Input of only spaces stores an empty
                // string rather than removing the preference.
                String key = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_subdl_key", key).apply();
                Toast.makeText(mainActivity, key.length() == 0 ? "Clé SubDL retirée" : "Clé SubDL enregistrée ✅", 0).show();
                if (key.length() > 0) {
                    View view = mainActivity.findViewById(android.R.id.content);
                    if (view != null) {
                        // Posting to the content view runs ActivityTask mode 29 on the UI thread
                        // after the current work. If there is no content view, the task is
                        // skipped.
                        view.post(new ActivityTask(mainActivity, (byte) 29));
                    }
                }
                return Boolean.TRUE;
            default:
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_parental_keywords", editText.getText().toString()).apply();
                return Boolean.TRUE;
        }
    }

    /**
     * Activity-first argument order selects mode 1.
     */
    public SubdlKeyListener(MainActivity mainActivity, EditText editText) {
        this.mode = (byte) 1;
        this.activity = mainActivity;
        this.input = editText;
    }
}
