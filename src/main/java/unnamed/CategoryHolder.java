package unnamed;

import android.view.View;

/**
 * The category row of MediaRouteChooserAdapter's category mode (films and series categories).
 */
public final class CategoryHolder extends CategoryViewHolder {
    public CategoryHolder(View view) {
        // Every view comes from CategoryViewHolder; nothing is added here.
        super(view);
    }
}
