package unnamed;

import android.view.View;

/**
 * Long press on a category row of MediaRouteChooserAdapter: its third callback (the category
 * menu) gets the category of the row.
 */
public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final MediaRouteChooserAdapter adapter;
    public final CategoryHolder holder;
    public final byte kind;

    public CategoryLongClickListener(MediaRouteChooserAdapter adapter, CategoryHolder holder, byte kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The position is read when the press happens. While the holder has none (-1), or it is
        // past the list, false leaves the long press unconsumed.
        int position = this.holder.getAdapterPosition();
        if (position < 0 || position >= this.adapter.items.size()) {
            return false;
        }
        ((ActionCallback) this.adapter.tvIcon).invoke(this.adapter.items.get(position));
        return true;
    }
}
