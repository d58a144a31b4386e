package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;

/**
 * The "skip intro" button of an episode (PlayerListener): jumps to target and keeps it under key
 * (pref_intro_end_ms_ of the series), so the next episodes jump to the same point.
 */
public final class SkipIntroClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final long target;
    public final String key;
    public final SharedPreferences prefs;

    public SkipIntroClickListener(MainActivity activity, long target, String key, SharedPreferences prefs) {
        this.activity = activity;
        this.target = target;
        this.key = key;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        Player player = this.activity.player;
        // With no player the jump is skipped, but the point is still saved.
        if (player != null) {
            player.seekTo(this.target);
        }
        // A null key means there is nothing to remember for later episodes. apply writes in the
        // background.
        if (this.key != null) {
            this.prefs.edit().putLong(this.key, this.target).apply();
        }
        // The notice is removed in every case.
        this.activity.removeNoticeView();
    }
}
