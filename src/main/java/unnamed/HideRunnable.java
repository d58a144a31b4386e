package unnamed;

import android.view.View;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

/**
 * A small UI step of MainActivity run on the UI thread, chosen by kind: 7 clears the licence check
 * message of the splash, 8 hides the loading indicator once a search has been filtered, 10
 * refreshes the playlists screen (every 5 s while it shows).
 */
public final class HideRunnable implements Runnable {
    public final byte kind;
    public final MainActivity activity;

    public HideRunnable(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 7: {
                // Views are null-checked because this may run before the splash or the progress
                // view exists, or after it is gone.
                TextView status = mainActivity.splashStatusText;
                if (status != null) {
                    status.setText("");
                }
                return;
            }
            case 8: {
                View progress = mainActivity.loadingProgress;
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                return;
            }
            // Kind 10 and any kind other than 7 and 8 end up here.
            default:
                // A refresh still posted after the playlists screen has been left does nothing.
                if (mainActivity.currentScreen == Screen.PLAYLISTS) {
                    mainActivity.refreshPlaylistAdapter();
                }
                return;
        }
    }
}
