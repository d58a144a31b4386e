package unnamed;

import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * The 10 s countdown of the next-episode overlay (MainActivity.nextEpisodeCountdown): shows the seconds
 * left each second on playerOverlayHandler, then plays the next episode. removePendingHideTask stops it.
 */
public final class AutoPlayCountdown implements Runnable {
    public final Ref.IntRef counter;
    public final MainActivity activity;
    public final int nextIndex;
    public final TextView label;
    public final String title;

    public AutoPlayCountdown(Ref.IntRef counter, MainActivity activity, int nextIndex, TextView label, String title) {
        this.counter = counter;
        this.activity = activity;
        this.nextIndex = nextIndex;
        this.label = label;
        this.title = title;
    }

    @Override
    public final void run() {
        if (this.counter.element <= 0) {
            this.activity.removePendingHideTask();
            this.activity.playEpisodeAt(this.nextIndex);
            return;
        }
        this.label.setText("Épisode suivant : " + this.title + "\nLecture dans " + this.counter.element + " s");
        this.counter.element--;
        this.activity.playerOverlayHandler.postDelayed(this, 1000L);
    }
}
