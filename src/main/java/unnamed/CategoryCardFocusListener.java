/*
 * Restyles a category card whenever it gains or loses focus, by asking the adapter to reapply the
 * style for the stored position. That position is the one captured when the listener was made, not
 * re-read from the holder.
 */
package unnamed;

import android.view.View;

import com.example.fastplayer.models.CategoryItem;

/**
 * Focus change on a CategoryAdapter card: the card is restyled (focused, selected or plain).
 */
public final class CategoryCardFocusListener implements View.OnFocusChangeListener {
    public final CategoryViewHolder holder;
    public final CategoryAdapter adapter;
    public final int position;
    public final CategoryItem item;

    public CategoryCardFocusListener(CategoryViewHolder holder, CategoryAdapter adapter, int position, CategoryItem item) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.adapter.applyItemStyle(this.holder, this.position);
    }
}
