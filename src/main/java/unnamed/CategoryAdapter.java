/*
 * Shows a list of CategoryItem objects as cards in a RecyclerView and keeps track of one selected
 * position. onBindViewHolder sets each card's name, makes it focusable, styles it, and attaches
 * click and focus listeners that get the holder, the adapter and the item. selectItem moves the
 * selection, asks RecyclerView to rebind the old row, restyles the new row, then reports the item
 * through onItemClick. applyItemStyle gives each card one of three looks: focused, selected or
 * plain.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Never set in the constructor, so it starts at the int default 0 and the first item shows as
     * selected until another is chosen.
     */
    public int selectedPosition;
    public final List items;
    public final ActionCallback onItemClick;

    public CategoryAdapter(List items, ActionCallback onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    /**
     * Focus is checked before selection, so a card that is both focused and selected gets the
     * focused look. Stroke widths are density times a dp count, so on density 2.0 the focused
     * stroke is 6 px and the others are 2 px.
     */
    public final void applyItemStyle(CategoryViewHolder holder, int position) {
        boolean isFocused = holder.itemView.isFocused();
        boolean isSelected = position == this.selectedPosition;
        MaterialCardView cardView = holder.cardView;
        TextView textView = holder.nameView;
        View itemView = holder.itemView;
        if (isFocused) {
            String str = ThemeColors.themeName;
            Context context = holder.itemView.getContext();
            // getClass() here only makes a null context throw a NullPointerException before it is
            // used.
            context.getClass();
            cardView.setCardBackgroundColor(ThemeColors.getFocusColor(context));
            cardView.setStrokeColor(Color.parseColor("#FFFFFF"));
            itemView.getClass();
            // The int cast truncates: density 1.5 times 3.0 gives 4.5, which becomes 4 px.
            cardView.setStrokeWidth((int) (itemView.getResources().getDisplayMetrics().density * 3.0f));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (isSelected) {
            String str2 = ThemeColors.themeName;
            Context context2 = holder.itemView.getContext();
            context2.getClass();
            cardView.setCardBackgroundColor(ThemeColors.themedColor(context2, "#14293D", "#FF8E2230", "#CC1E3C6E"));
            Context context3 = holder.itemView.getContext();
            context3.getClass();
            // The selected card only gets a visible stroke when the theme asks for one
            cardView.setStrokeColor(ThemeColors.useStroke(context3)
                               ? ThemeColors.themedColor(context3, "#444444", "#FF7A4A52", "#FF34425E")
                               : 0);
            itemView.getClass();
            cardView.setStrokeWidth((int) (itemView.getResources().getDisplayMetrics().density * 1.0f));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            String str3 = ThemeColors.themeName;
            Context context4 = holder.itemView.getContext();
            context4.getClass();
            cardView.setCardBackgroundColor(ThemeColors.themedColor(context4, "#222222", "#FF2A1619", "#FF1A2236"));
            Context context5 = holder.itemView.getContext();
            context5.getClass();
            cardView.setStrokeColor(ThemeColors.themedColor(context5, "#444444", "#FF7A4A52", "#FF34425E"));
            itemView.getClass();
            cardView.setStrokeWidth((int) (itemView.getResources().getDisplayMetrics().density * 1.0f));
            textView.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    public final void selectItem(CategoryViewHolder holder, CategoryItem item) {
        int i = this.selectedPosition;
        int adapterPosition = holder.getAdapterPosition();
        // -1 means the holder has no adapter position. Choosing the row that is already selected
        // is a no-op and does not fire the callback again.
        if (adapterPosition == -1 || adapterPosition == i) {
            return;
        }
        this.selectedPosition = adapterPosition;
        // The bounds check skips the rebind when the old position is no longer inside the list,
        // for example after the list shrank.
        if (i >= 0 && i < this.items.size()) {
            notifyItemChanged(i);
        }
        // The new row is restyled directly from this holder rather than through notifyItemChanged.
        applyItemStyle(holder, adapterPosition);
        // selectedPosition is already updated when the callback runs, so the callback sees the new
        // selection.
        this.onItemClick.invoke(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.getClass();
        CategoryItem item = (CategoryItem) this.items.get(position);
        categoryViewHolder.nameView.setText(item.getName());
        categoryViewHolder.itemView.setFocusable(true);
        applyItemStyle(categoryViewHolder, position);
        categoryViewHolder.itemView.setOnClickListener(new ClickHandler(categoryViewHolder, this, item, (byte) 1));
        // The focus listener gets the position from bind time, while selectItem reads the holder's
        // current adapter position.
        categoryViewHolder.itemView.setOnFocusChangeListener(new CategoryCardFocusListener(categoryViewHolder, this, position, item));
    }
}
