/*
 * Bundles several screen actions behind one Kotlin no-argument callback, chosen by type. 0 loads
 * categories for a content type. 1 flips the hide-adult preference and drops cached category data.
 * 2 switches the current profile. 3 closes a dialog and starts voice search. 4 restores a backup
 * payload and relaunches the app. Any other value finds the next regex match in a text. The fields
 * are set at construction and read back by the case that runs, which returns Unit except in the
 * regex case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.fastplayer.tv.R;

import java.util.Set;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

/**
 * One Function0 whose behaviour is picked by `type`. Target and argument are cast per type, so a
 * mismatched pair throws ClassCastException.
 */
public final class BackupDialogListener implements Function0 {
    public final byte type;
    public final Object argument;
    public final Object target;

    public BackupDialogListener(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Shortcut for the voice-search action: type is fixed at 3 and the dialog becomes the
     * argument.
     */
    public BackupDialogListener(AlertDialog alertDialog, MainActivity mainActivity) {
        this.type = (byte)3;
        this.argument = alertDialog;
        this.target = mainActivity;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        Intent launchIntentForPackage = null;
        Object target = this.target;
        Object argument = this.argument;
        switch (type) {
            case 0: {
                ((MainActivity)target).loadCategories((ContentType)argument);
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity)target;
                SharedPreferences sharedPreferences = (SharedPreferences)argument;
                // The flag is read from the activity's named preferences, defaulting to true, but
                // written through the SharedPreferences passed in. b holds the value before the
                // flip, so b true selects the lock-off message.
                boolean b = mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_hide_adult", true);
                sharedPreferences.edit().putBoolean("pref_hide_adult", !b).apply();
                // Cached category lists and the profile list are dropped before the counts are
                // refreshed, so none of them keep data gathered under the old setting.
                mainActivity.allCategoryItems.clear();
                mainActivity.categoryCache2.clear();
                mainActivity.profileList = null;
                mainActivity.updateCategoryCounts();
                ToastHelper.showToast(mainActivity, (b) ? R.string.lock_off_toast : R.string.lock_on_toast, mainActivity, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity)target;
                ProfileEntry profileEntry = (ProfileEntry)argument;
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_current_profile", profileEntry.id).apply();
                mainActivity.loadUserLists();
                mainActivity.profileList = null;
                mainActivity.showScreen(Screen.HOME);
                Toast
                .makeText(mainActivity, mainActivity.getString(R.string.profile_switched, new Object[] { profileEntry.name }), 0)
                .show();
                return Unit.INSTANCE;
            }
            case 3: {
                AlertDialog alertDialog = (AlertDialog)argument;
                MainActivity mainActivity2 = (MainActivity)target;
                // The dialog is dismissed before the recognizer is launched, whether or not the
                // launch succeeds.
                alertDialog.dismiss();
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", MainActivity.getAppLanguage(mainActivity2));
                intent.putExtra("android.speech.extra.PROMPT", mainActivity2.getString(R.string.search_voice_prompt));
                try {
                    // authFlags serves as the request code, so the result returns to the activity
                    // under that code. Any launch failure, such as no speech recognizer being
                    // available, becomes a toast instead of a crash.
                    mainActivity2.startActivityForResult(intent, mainActivity2.authFlags);
                }
                catch (Exception ex) {
                    ToastHelper.showToast(mainActivity2, R.string.search_voice_unavailable, mainActivity2, 1);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MainActivity mainActivity3 = (MainActivity)target;
                byte[] payload = (byte[])argument;
                boolean restore = false;
                try {
                    Set set2 = BackupManager.excludedPrefKeys;
                    Context applicationContext = mainActivity3.getApplicationContext();
                    // If BackupManager throws, restore stays false, and this is reported exactly
                    // like a rejected code.
                    restore = BackupManager.restore(applicationContext, mainActivity3.backupAppTag, payload);
                }
                catch (Exception ex2) {
                    Log.e("FastPlayer", "Restauration impossible", ex2);
                }
                if (restore) {
                    // On success the app restarts from its launcher intent and the process exits.
                    // If no launch intent exists, the activities still finish and the process
                    // still exits.
                    Intent launchIntentForPackage2 = mainActivity3.getPackageManager()
                            .getLaunchIntentForPackage(mainActivity3.getPackageName());
                    if (launchIntentForPackage2 != null) {
                        launchIntentForPackage2.addFlags(268468224);
                        launchIntentForPackage = launchIntentForPackage2;
                    }
                    if (launchIntentForPackage != null) {
                        mainActivity3.startActivity(launchIntentForPackage);
                    }
                    mainActivity3.finishAffinity();
                    Runtime.getRuntime().exit(0);
                }
                else {
                    ToastHelper.showToast(mainActivity3, R.string.backup_wrong_code, mainActivity3, 1);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Default case: target must be a Kotlin Regex and argument the text; the search
                // starts at index 0.
                Object pattern = ((Regex) target).toPattern();
                CharSequence input = (CharSequence)argument;
                return MatchHelper.findNext(((Pattern)pattern).matcher(input), 0, input);
            }
        }
    }
}
