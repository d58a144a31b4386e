/*
 * Holds the views of one chooser route row. They are looked up once, when the holder is made, and
 * RouteClickListener later swaps iconView for progressBar on a click.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;

/**
 * mediarouter's chooser route row: the row, its icon, name and the spinner shown while the route is
 * being selected.
 */
public final class RouteViewHolder extends RecyclerView.ViewHolder {
    public final MediaRouteChooserAdapter adapter;
    public final View itemLayout;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView nameView;

    public RouteViewHolder(MediaRouteChooserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemLayout = itemView;
        // Each lookup expects the row layout to contain that id. If an id is absent, the field
        // stays null and the first use of that view throws.
        this.iconView = (ImageView) itemView.findViewById(R.id.mr_picker_route_icon);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.mr_picker_route_progress_bar);
        this.nameView = (TextView) itemView.findViewById(R.id.mr_picker_route_name);
    }
}
