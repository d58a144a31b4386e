/*
 * Gives MainActivity one Function1 whose argument type depends on the action: PIN strings, a
 * slider float, a sports match, a JSON array, a version string, lists or a search query. Branches
 * that save settings write to "FastPlayerPrefs" and refresh the matching status view. Branches
 * that do UI work pass it to runOnUiThread as task objects with their own action bytes. Case 2
 * returns an ordering key, and case 4 returns what importPlaylists returns.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

/**
 * Callback whose behaviour is chosen by the action byte; most branches return Kotlin's Unit as a
 * completion result.
 */
public final class ResultHandler implements Function1 {
    public final byte action;
    public final MainActivity activity;

    public ResultHandler(MainActivity mainActivity, byte action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The caller must pass the type each case casts to; any other type throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                String pin = (String) obj;
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_parental_pin", pin).apply();
                TextView textView = this.activity.parentalStatusText;
                if (textView != null) {
                    textView.setText(this.activity.getString(R.string.status_enabled));
                }
                MainActivity mainActivity = this.activity;
                ToastHelper.showToast(mainActivity, R.string.parental_lock_enabled_toast, mainActivity, 0);
                return Unit.INSTANCE;
            case 1:
                float floatValue = (Float) obj;
                // The cast drops the fraction: 2500.7f is stored as 2500 ms, and integer division
                // shows 2 seconds.
                long j = (long) floatValue;
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putLong("pref_overlay_delay_ms", j).apply();
                TextView textView2 = this.activity.overlayDelayValue;
                if (textView2 != null) {
                    textView2.setText(this.activity.getString(R.string.overlay_delay_seconds, Integer.valueOf((int) (j / 1000))));
                }
                return Unit.INSTANCE;
            case 2:
                SportsMatch filter = (SportsMatch) obj;
                filter.getClass();
                // Gives the league's position in shownLeagueIds; leagues not in that list get
                // Integer.MAX_VALUE, so they rank after every shown one.
                int indexOf = this.activity.shownLeagueIds.indexOf(filter.categoryId);
                return indexOf < 0 ? Integer.MAX_VALUE : Integer.valueOf(indexOf);
            case 3:
                String pin2 = (String) obj;
                // Uses the same key as case 0 but only confirms with a toast, leaving the status
                // text unchanged.
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_parental_pin", pin2).apply();
                Toast.makeText(this.activity, this.activity.getString(R.string.parental_lock_pin_changed_toast), 0).show();
                return Unit.INSTANCE;
            case 4:
                JSONArray jSONArray = (JSONArray) obj;
                return this.activity.importPlaylists(jSONArray);
            case 5:
                String appVersion = (String) obj;
                this.activity.runOnUiThread(new MainThreadTask(this.activity, appVersion, (byte) 2));
                return Unit.INSTANCE;
            case 6:
                List list = (List) obj;
                // An empty list posts no UI task.
                if (!list.isEmpty()) {
                    this.activity.runOnUiThread(new DispatchTask(list, this.activity, (byte) 21));
                }
                return Unit.INSTANCE;
            case 7:
                String query = (String) obj;
                // Filtering is cleared before the null check, so even a null query ends the
                // filtering state.
                this.activity.isFiltering = false;
                if (query != null) {
                    this.activity.runOnUiThread(new HideRunnable(this.activity, (byte) 8));
                }
                return Unit.INSTANCE;
            default:
                List list2 = (List) obj;
                if (!list2.isEmpty()) {
                    this.activity.runOnUiThread(new DispatchTask(list2, this.activity, (byte) 21));
                }
                return Unit.INSTANCE;
        }
    }
}
