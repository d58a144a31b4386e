/*
 * Scrolls the live channel list to a position and then posts a ScrollOffsetRunnable with offset
 * plus one, so the follow-up runs after this scroll has been requested. When the activity has no
 * list, run does nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

import java.util.List;

public final class ScrollToPositionTask implements Runnable {
    public final MainActivity activity;
    public final int position;
    public final int offset;

    public ScrollToPositionTask(MainActivity mainActivity, int num, int i) {
        this.activity = mainActivity;
        this.position = num;
        this.offset = i;
    }

    @Override
    public final void run() {
        List list = MainActivity.FONT_SCALES;
        MainActivity mainActivity = this.activity;
        RecyclerView view = mainActivity.liveChannelList;
        if (view == null) {
            return;
        }
        int i = this.position;
        view.scrollToPosition(i);
        view.post(new ScrollOffsetRunnable(view, i, mainActivity, this.offset + 1));
    }
}
