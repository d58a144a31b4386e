package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * mediarouter's chooser header row: the title text.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
