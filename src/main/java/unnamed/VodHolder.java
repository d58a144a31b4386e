/*
 * Looks up the row or card views once, when the holder is made, so binding code can fill them
 * without searching the view tree again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The view holder of a stream row (R.layout.item_stream) or grid card (R.layout.item_movie_grid);
 * the views a layout lacks are null.
 */
public final class VodHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final TextView numberView;
    public final TextView ratingView;
    public final TextView titleView;
    public final TextView badgeView;
    public final ImageView logoView;
    public final View movieBadge;
    public final TextView favoriteView;
    public final View idView;
    /** The number's own colours, put back after the row's colours are set. */
    public final ColorStateList numberTint;

    public VodHolder(View view) {
        super(view);
        // Both layouts must have a MaterialCardView as their root, or this cast throws
        // ClassCastException.
        this.cardView = (MaterialCardView) view;
        // Each lookup searches below the root view; the fields are final, so they are set here and
        // nowhere else.
        this.numberView = (TextView) view.findViewById(R.id.tv_stream_number);
        this.ratingView = (TextView) view.findViewById(R.id.tv_stream_rating);
        this.titleView = (TextView) view.findViewById(R.id.tv_stream_name);
        this.badgeView = (TextView) view.findViewById(R.id.tv_stream_badge);
        this.logoView = (ImageView) view.findViewById(R.id.iv_stream_logo);
        this.movieBadge = view.findViewById(R.id.iv_movie_badge);
        this.favoriteView = (TextView) view.findViewById(R.id.tv_stream_fav);
        this.idView = view.findViewById(R.id.v_stream_id);
        // Read now, before any binding recolours the number, so it holds the layout's own colours;
        // null when the layout has no number view.
        this.numberTint = this.numberView != null ? this.numberView.getTextColors() : null;
    }
}
