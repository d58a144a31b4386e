package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The view holder of a category row (R.layout.item_category): its card, name, count and type
 * badge. The adapters read the card and the name under several names (card/cardView,
 * title/nameView/nameText); pendingClick is a delayed selection still to run.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final MaterialCardView cardView;
    public final TextView title;
    public final TextView nameView;
    public final TextView nameText;
    public final TextView countText;
    public final TextView badge;
    /**
     * This is null when no delayed selection is waiting.
     */
    public PendingClickTask pendingClick;

    public CategoryViewHolder(View view) {
        super(view);
        // The root view of item_category must be a MaterialCardView, or this cast throws.
        this.card = (MaterialCardView) view;
        // The aliases are the same objects, so styling through card or cardView, or through title,
        // nameView or nameText, changes the same view.
        this.cardView = this.card;
        this.title = (TextView) view.findViewById(R.id.tv_category_name);
        this.nameView = this.title;
        this.nameText = this.title;
        this.countText = (TextView) view.findViewById(R.id.tv_category_count);
        this.badge = (TextView) view.findViewById(R.id.tv_category_badge);
    }
}
