package unnamed;

import com.example.fastplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "play now" button of the next-episode overlay (PlayerListener, through
 * MainActivity.createMenuItem): cancels the countdown and plays the episode at index.
 */
public final class PlayNowClickListener implements Function0 {
    public final MainActivity activity;
    public final int index;
    public final byte kind;

    public PlayNowClickListener(MainActivity activity, int index, byte kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The countdown is stopped first, so it cannot start another episode after this one
        // starts.
        this.activity.removePendingHideTask();
        this.activity.playEpisodeAt(this.index);
        return Unit.INSTANCE;
    }
}
