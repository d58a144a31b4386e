/*
 * Restyles a category card when its focus changes. On focus gain it applies the accent background,
 * a white stroke three density-scaled pixels wide and white text, and schedules a delayed action
 * for the category through the adapter. On focus loss it restores the normal colours and stroke
 * captured at construction. The adapter's source field holds the one pending action and its
 * selectedId the current id, so moving focus quickly between cards cancels the earlier action
 * before it fires.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.fastplayer.models.CategoryItem;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final CategoryViewHolder holder;
    public final MediaRouteChooserAdapter adapter;
    public final CategoryItem category;
    public final int normalBackground;
    public final int normalStroke;
    public final int normalStrokeWidth;
    public final int normalTextColor;

    public CategoryFocusListener(CategoryViewHolder holder, MediaRouteChooserAdapter adapter, CategoryItem category, int normalBackground, int normalStroke, int normalStrokeWidth, int normalTextColor) {
        this.holder = holder;
        this.adapter = adapter;
        this.category = category;
        this.normalBackground = normalBackground;
        this.normalStroke = normalStroke;
        this.normalStrokeWidth = normalStrokeWidth;
        this.normalTextColor = normalTextColor;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        TextView textView = this.holder.title;
        MediaRouteChooserAdapter listAdapter = this.adapter;
        CategoryItem categoryItem = this.category;
        int background = this.normalBackground;
        int stroke = this.normalStroke;
        int strokeWidth = this.normalStrokeWidth;
        int textColor = this.normalTextColor;
        MaterialCardView materialCardView = this.holder.card;
        if (hasFocus) {
            String theme = ThemeColors.THEME;
            Context context = this.holder.itemView.getContext();
            materialCardView.setCardBackgroundColor(ThemeColors.accentColor(context));
            materialCardView.setStrokeColor(Color.parseColor("#FFFFFF"));
            // Converts 3 dp to pixels. For example, density 2.0 gives 6 px, with any fraction
            // truncated.
            int focusedWidth = (int) (3.0f * v.getResources().getDisplayMetrics().density);
            Handler handler = (Handler) listAdapter.speakerGroupIcon;
            materialCardView.setStrokeWidth(focusedWidth);
            // -1 as an ARGB int is opaque white.
            textView.setTextColor(-1);
            ActionRunnable actionRunnable = (ActionRunnable) listAdapter.source;
            // Cancels any action still waiting from a previously focused card and empties the
            // slot, so at most one action is pending.
            if (actionRunnable != null) {
                handler.removeCallbacks(actionRunnable);
            }
            listAdapter.source = null;
            // Nothing is scheduled when the focused category's id equals the adapter's selectedId.
            if (!Intrinsics.areEqual(categoryItem.getId(), (String) listAdapter.selectedId)) {
                ActionRunnable actionRunnable2 = new ActionRunnable(listAdapter, this.holder, categoryItem, (byte) 4);
                listAdapter.source = actionRunnable2;
                // With the 500 ms delay, the action only runs if focus stays on this card at least
                // that long.
                handler.postDelayed(actionRunnable2, 500L);
            }
            return;
        }
        // Restores the unfocused look. A pending action is left in place, because only a later
        // focus gain cancels it.
        materialCardView.setCardBackgroundColor(background);
        materialCardView.setStrokeColor(stroke);
        materialCardView.setStrokeWidth(strokeWidth);
        textView.setTextColor(textColor);
    }
}
