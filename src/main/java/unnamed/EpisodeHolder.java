package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A row of the episode list (LiveAdapter kind 0, R.layout.item_episode): the card, its label and
 * the watched mark.
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView label;
    public final View watchedMark;

    public EpisodeHolder(View itemView) {
        super(itemView);
        // The layout's root view must be a MaterialCardView, or this cast throws.
        this.card = (MaterialCardView) itemView;
        // Null when the layout has no view with this id.
        this.label = itemView.findViewById(R.id.tv_episode_label);
        this.watchedMark = itemView.findViewById(R.id.tv_episode_watched);
    }
}
