/*
 * Zero-argument callback that, when run, first adds the stream's id to the activity's lockedIds
 * and then starts playback of that stream in the given PlayerView from the stored position.
 */
package unnamed;

import androidx.media3.ui.PlayerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamStartTask implements Function0 {
    public final MainActivity activity;
    public final StreamItem item;
    public final PlayerView playerView;
    /**
     * Start position, passed to startPlayback unchanged.
     */
    public final long position;

    public StreamStartTask(MainActivity mainActivity, StreamItem streamItem, PlayerView playerView, long position) {
        this.activity = mainActivity;
        this.item = streamItem;
        this.playerView = playerView;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.lockedIds.add(this.item.getId());
        this.activity.startPlayback(this.item, this.playerView, this.position);
        return Unit.INSTANCE;
    }
}
