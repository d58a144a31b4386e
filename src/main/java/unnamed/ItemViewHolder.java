package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The plain view holder of ItemAdapter (the view comes from its view factory).
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
