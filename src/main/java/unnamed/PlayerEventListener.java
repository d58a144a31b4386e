package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;

/**
 * The cinema preview player's listener (PlayerActionRunnable kind 2): a preview that cannot play is
 * released, and the home keeps its still image.
 */
public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Only the error code name is logged.
        Log.w("FastPlayer", "Apercu Cinema : " + error.getErrorCodeName());
        // Releasing the player leaves the still image in place of a stalled preview.
        this.activity.releasePlayer2();
    }
}
