package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;

/**
 * The second step of ScrollToPositionTask, once the list is laid out: the row at position is put
 * offset rows below the top of the channel list and takes focus.
 */
public final class ScrollOffsetRunnable implements Runnable {
    public final RecyclerView view;
    public final int position;
    public final MainActivity activity;
    public final int offset;

    public ScrollOffsetRunnable(RecyclerView view, int position, MainActivity activity, int offset) {
        this.view = view;
        this.position = position;
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (this.view.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) this.view.getLayoutManager();
            View row = manager.findViewByPosition(this.position);
            // A row that is not laid out yet has height 0, so the offset is 0 and the row goes to
            // the top.
            int rowHeight = row != null ? row.getHeight() : 0;
            // offset minus one rows: with offset 3 and rows of 40 px, the row sits 80 px below the
            // top. An offset of 0 or 1 gives 0.
            manager.scrollToPositionWithOffset(this.position, rowHeight * Math.max(this.offset - 1, 0));
        }
        // Focus moves only when the row has a view holder right now.
        RecyclerView.ViewHolder holder = this.view.findViewHolderForAdapterPosition(this.position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
