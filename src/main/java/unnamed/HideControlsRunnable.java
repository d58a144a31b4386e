package unnamed;

import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;

/**
 * The pending reconnect of the stream that failed (MainActivity.failoverTask, posted on its handler
 * by retryLiveStream): reloads it, live at its live edge and a film or episode where it stopped.
 * PlayerListener cancels it when playback is ready again.
 */
public final class HideControlsRunnable implements Runnable {
    public final MainActivity activity;
    public final StreamItem stream;

    public HideControlsRunnable(MainActivity activity, StreamItem stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Cleared first, so a later failure can post a fresh reconnect even when this one returns
        // early.
        activity.failoverTask = null;
        // Another stream was started meanwhile: nothing to reconnect.
        if (activity.playingStream != this.stream) {
            return;
        }
        // A reconnect after a decoder error was the automatic retry: the next one shows the toast.
        if (activity.autoRetried) {
            activity.retryEnabled = true;
        }
        Player player = activity.player;
        // Live streams always restart at 0, and so does everything else when there is no player.
        long position = this.stream.getType() == ContentType.LIVE || player == null ? 0L : player.getCurrentPosition();
        activity.playStream(position, this.stream.getStreamUrl());
    }
}
