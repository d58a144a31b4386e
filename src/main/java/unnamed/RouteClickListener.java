package unnamed;

import android.view.View;

import androidx.mediarouter.media.MediaRouter;

/**
 * A click on a chooser route row: selects the route and shows the row's spinner in place of its
 * icon.
 */
public final class RouteClickListener implements View.OnClickListener {
    public final RouteViewHolder holder;
    public final MediaRouter.RouteInfo route;

    public RouteClickListener(RouteViewHolder holder, MediaRouter.RouteInfo route) {
        this.holder = holder;
        this.route = route;
    }

    @Override
    public void onClick(View view) {
        // The route is selected first. The icon is then set to INVISIBLE rather than GONE, so the
        // row keeps its size while the spinner shows.
        this.route.select();
        this.holder.iconView.setVisibility(View.INVISIBLE);
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }
}
