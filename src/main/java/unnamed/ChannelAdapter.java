/*
 * Shows the live categories as card rows and keeps one row marked through selectedPosition. A full
 * bind sets the name, badge, count, style and listeners, while any payload bind redoes only the
 * count and style. Focus schedules a delayed DispatchTask through pendingSelection, which all rows
 * share, so each focus change removes the earlier task before posting a new one. A click goes to a
 * kind 2 ClickHandler, and a long press passes the row's current item to onLongClick.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;

import java.util.List;

/**
 * The live categories column: one R.layout.item_category row per category, the selected one
 * marked. A click selects (onItemClick); focus resting 500 ms on a row asks selectionHandler
 * (DispatchTask 9), which answers whether it selected it; a long press opens the category menu
 * (onLongClick). The "sel" and "count" payloads rebind only the marking or the count.
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    public final List items;
    public final ActionCallback onItemClick;
    public final ActionCallback selectionHandler;
    public final ActionCallback onLongClick;
    /**
     * -1 means no row is marked, since style compares real positions against it.
     */
    public int selectedPosition = -1;
    /**
     * At most one delayed selection is pending across all rows at a time.
     */
    public Runnable pendingSelection;

    public ChannelAdapter(List items, ActionCallback onItemClick, ActionCallback selectionHandler, ActionCallback onLongClick) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.selectionHandler = selectionHandler;
        this.onLongClick = onLongClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        ((com.google.android.material.card.MaterialCardView) view).setRippleColor(ColorStateList.valueOf(0));
        return new ChannelHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChannelHolder row = (ChannelHolder) holder;
        CategoryItem item = (CategoryItem) this.items.get(position);
        // The payload value is never inspected. Any payload, "sel" or "count", refreshes both the
        // count and the style.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        bindCount(row, item);
        style(row, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelHolder row = (ChannelHolder) holder;
        CategoryItem item = (CategoryItem) this.items.get(position);
        row.nameText.setText(NameFormatter.format(item.getName(), item.getId(), position, this.items));
        // The three special category ids get an empty badge, and every other category gets the TV
        // emoji.
        row.badge.setText(item.getId().equals("cat_favorites") || item.getId().equals("cat_recently_watched") || item.getId().equals("cat_custom") ? "" : "📺");
        bindCount(row, item);
        style(row, position);
        row.itemView.setOnClickListener(new ClickHandler(this, item, row, (byte) 2));
        // The position is read at press time because rows can move after binding. A stale position
        // skips the callback, but the press is still consumed by returning true.
        row.itemView.setOnLongClickListener(v -> {
            int pos = row.getAdapterPosition();
            if (pos >= 0 && pos < this.items.size()) {
                this.onLongClick.invoke(this.items.get(pos));
            }
            return true;
        });
        row.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Any earlier pending task is removed through this view, and a focus gain then posts a
            // new one 500 ms later. As a result, sweeping focus across rows triggers DispatchTask
            // only where focus rests.
            if (this.pendingSelection != null) {
                v.removeCallbacks(this.pendingSelection);
                this.pendingSelection = null;
            }
            if (hasFocus) {
                DispatchTask select = new DispatchTask(this, row, (byte) 9);
                this.pendingSelection = select;
                v.postDelayed(select, 500L);
            }
            int pos = row.getAdapterPosition();
            // Falls back to the bound position when the holder has lost its adapter position (-1).
            style(row, pos < 0 ? position : pos);
        });
    }

    private static void bindCount(ChannelHolder row, CategoryItem item) {
        // A count of 0 or less shows empty text rather than "0".
        row.countText.setText(item.getItemCount() > 0 ? String.valueOf(item.getItemCount()) : "");
    }

    /** Focus wins over selection: white stroke on the accent colour; selected: the tinted card. */
    private void style(ChannelHolder row, int position) {
        Context context = row.itemView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        Integer highlight = MediaRouteChooserAdapter.highlightColor;
        // Focus is checked before selection, so a focused selected row shows the focus style.
        if (row.itemView.hasFocus()) {
            row.card.setCardBackgroundColor(ThemeColors.accentColor(context));
            row.card.setStrokeColor(Color.WHITE);
            row.card.setStrokeWidth((int) (3 * density));
        } else if (position == this.selectedPosition) {
            // A set highlight colour is darkened by blending it 20% toward opaque black (-16777216
            // is 0xFF000000). Without one, ThemeColors picks among the three given colours.
            row.card.setCardBackgroundColor(highlight != null ? androidx.core.graphics.ColorUtils.blendARGB(highlight.intValue(), -16777216, 0.2f) : ThemeColors.themedColor(context, "#14293D", "#FF8E2230", "#CC1E3C6E"));
            row.card.setStrokeColor(ThemeColors.accentColor(context));
            row.card.setStrokeWidth((int) density);
        } else {
            row.card.setCardBackgroundColor(0);
            // Plain rows get a transparent card, and the 1 dp stroke is drawn only when
            // ThemeColors.useStroke is true.
            row.card.setStrokeColor(ThemeColors.useStroke(context) ? ThemeColors.strokeColor : 0);
            row.card.setStrokeWidth(ThemeColors.useStroke(context) ? (int) density : 0);
        }
        row.nameText.setTextColor(Color.WHITE);
    }
}
