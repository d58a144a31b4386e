package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The answer of a licence activation (MainActivityBackgroundJob kind 10) on the UI thread: shows the
 * message, gives the activate button back, and on success lets the licence check (HomeLoadTask
 * kind 9) lead the activity out of the licence screen.
 */
public final class LicenseMessageTask implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final boolean success;

    public LicenseMessageTask(MainActivity mainActivity, String message, boolean success) {
        this.activity = mainActivity;
        this.message = message;
        this.success = success;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(mainActivity, this.message, 1).show();
        // The button is given back whether or not activation succeeded; it may be null when absent
        // from the screen.
        View button = mainActivity.activateLicenseButton;
        if (button != null) {
            button.setEnabled(true);
        }
        if (this.success) {
            // Runs in the activity's lifecycle scope, so the check is dropped if the activity is
            // destroyed first.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new HomeLoadTask(mainActivity, null, (byte) 9));
        }
    }
}
