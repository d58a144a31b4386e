package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.util.List;

/**
 * The multiview screen (MainActivity.dataSource): 2 or 4 live channels side by side, each in its own
 * player; the focused slot has the sound. A slot's channel is kept while its player is released
 * (screen left, activity stopped), so that it can be started again.
 */
public final class MultiViewController implements DefaultLifecycleObserver {
    public final MainActivity activity;
    /** The focusable frame of each slot. */
    public final List<View> views;
    /** The player view of each slot. */
    public final List<PlayerView> slots;
    private final List<TextView> labels;
    /** The second row (slots 2 and 3), shown in the 4-screen layout only. */
    public final View container;
    /** The channel of each slot; items is the same array. */
    public final StreamItem[] slotStreams;
    public final StreamItem[] items;
    /** The running player of each slot, null when none runs. */
    public final ExoPlayer[] assigned;
    public int visibleCount = 2;
    public int focused;
    /** The slot that RecreateTask kind 22 focuses. */
    public int index;

    public MultiViewController(MainActivity activity, List<View> views, List<PlayerView> slots, List<TextView> labels, View container) {
        this.activity = activity;
        this.views = views;
        this.slots = slots;
        this.labels = labels;
        this.container = container;
        this.slotStreams = new StreamItem[slots.size()];
        // Two names for one array: a channel set through either is seen through both.
        this.items = this.slotStreams;
        this.assigned = new ExoPlayer[slots.size()];
        for (int i = 0; i < views.size(); i++) {
            // A copy per pass, so each listener keeps its own slot and not the loop's last index.
            int slot = i;
            // OK on a slot picks its channel in the live list (MainActivityActionHandler kind 0).
            views.get(i).setOnClickListener(v -> new MainActivityActionHandler(activity, (byte) 0).invoke(slot));
            // The sound follows the focus.
            views.get(i).setOnFocusChangeListener((v, hasFocus) -> {
                // Focus returning to the slot that already has it causes no refresh.
                if (hasFocus && this.focused != slot) {
                    this.focused = slot;
                    refresh();
                }
            });
        }
        activity.getLifecycle().addObserver(this);
    }

    /** Puts item (or nothing) in slot i and starts it. */
    public void assignSlot(int i, StreamItem item) {
        this.slotStreams[i] = item;
        assign(i, item);
    }

    public void setStream(int i, StreamItem item) {
        assignSlot(i, item);
    }

    /** Starts a new player on item in slot i, in place of the one running there. */
    public void assign(int i, StreamItem item) {
        // The old player is released before a new one is made, so a slot never runs two.
        stop(i);
        // A null item empties the slot: its player is gone and the label asks for a channel.
        if (item == null) {
            refresh();
            return;
        }
        ExoPlayer player = (ExoPlayer) new MainActivityAction(this.activity, (byte) 0).invoke();
        // Only the focused slot is heard; the others play muted.
        player.setVolume(i == this.focused ? 1.0f : 0.0f);
        player.setMediaItem(MediaItem.fromUri(item.getStreamUrl()));
        player.prepare();
        player.setPlayWhenReady(true);
        this.slots.get(i).setPlayer(player);
        this.assigned[i] = player;
        refresh();
    }

    /** Focuses slot i (posted, once the screen is laid out). */
    public void focus(int i) {
        // Set before posting, since index is what RecreateTask kind 22 focuses when it runs.
        this.focused = i;
        this.index = i;
        this.views.get(i).post(new RecreateTask(this, (byte) 22));
        refresh();
    }

    public void focusSlot(int i) {
        focus(i);
    }

    /** Names of the slots, the sound on the focused one only. */
    public void refresh() {
        for (int i = 0; i < this.slots.size(); i++) {
            StreamItem item = this.slotStreams[i];
            this.labels.get(i).setText(item != null ? item.getName() : "➕ Choisir une chaîne");
            this.views.get(i).setSelected(i == this.focused);
            ExoPlayer player = this.assigned[i];
            if (player != null) {
                player.setVolume(i == this.focused ? 1.0f : 0.0f);
            }
        }
    }

    /** Releases every slot's player; the slots keep their channels. */
    public void release() {
        for (int i = 0; i < this.assigned.length; i++) {
            stop(i);
        }
    }

    private void stop(int i) {
        ExoPlayer player = this.assigned[i];
        if (player != null) {
            // The view lets go of the player before it is released, so it never shows a released
            // one.
            this.slots.get(i).setPlayer(null);
            player.release();
            this.assigned[i] = null;
        }
    }

    /** Leaving the app stops the slots; ActivityTask kind 28 starts them again on return. */
    @Override
    public void onStop(LifecycleOwner owner) {
        // slotStreams is left as it is, so the channels outlast the stop.
        release();
    }
}
