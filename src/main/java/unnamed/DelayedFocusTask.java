package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted on a dialog's list once it is shown (kind 0): the first row takes the focus.
 */
public final class DelayedFocusTask implements Runnable {
    public final RecyclerView list;
    public final byte kind;

    public DelayedFocusTask(RecyclerView list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder first = this.list.findViewHolderForAdapterPosition(0);
        if (first != null) {
            first.itemView.requestFocus();
        }
    }
}
