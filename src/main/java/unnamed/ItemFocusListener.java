/*
 * Each bound row gets one listener holding that row's normal colours, so losing focus restores
 * exactly what the bind set. Gaining focus animates grid cards to 106% and lists back to 100%,
 * sets a white 3dp stroke, and then calls the adapter's optional focusChecker with the row's
 * stream.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.example.fastplayer.models.StreamItem;

/**
 * Focus on a stream row or card of StreamAdapter: the focused look (accent colour, white stroke,
 * cards slightly enlarged) and the adapter's focus callback (focusChecker); losing focus puts back
 * the colours of the bind.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final StreamAdapter adapter;
    public final VodHolder holder;
    public final int background;
    public final StreamItem item;
    public final int stroke;
    public final boolean bordered;
    public final boolean selected;
    public final int textColor;

    public ItemFocusListener(StreamAdapter adapter, VodHolder holder, int background, StreamItem item, int stroke, boolean bordered, boolean selected, int textColor) {
        this.adapter = adapter;
        this.holder = holder;
        this.background = background;
        this.item = item;
        this.stroke = stroke;
        this.bordered = bordered;
        this.selected = selected;
        this.textColor = textColor;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float density = view.getResources().getDisplayMetrics().density;
        // List rows never enlarge; every focus change in either mode still animates back to or
        // toward the target over 120 ms.
        float scale = this.adapter.gridMode && hasFocus ? 1.06f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        if (hasFocus) {
            // Grid cards keep their own background and show focus through the stroke and scale;
            // list rows switch to the theme accent colour.
            this.holder.cardView.setCardBackgroundColor(this.adapter.gridMode ? this.background : ThemeColors.accentColor(view.getContext()));
            this.holder.cardView.setStrokeColor(Color.WHITE);
            // At density 2 this is a 6-pixel stroke.
            this.holder.cardView.setStrokeWidth((int) (3 * density));
            if (!this.adapter.gridMode) {
                this.holder.titleView.setTextColor(Color.WHITE);
            }
            if (this.adapter.focusChecker != null) {
                this.adapter.focusChecker.invoke(this.item);
            }
            return;
        }
        this.holder.cardView.setCardBackgroundColor(this.background);
        this.holder.cardView.setStrokeColor(this.stroke);
        // A grid card gets 2dp when selected and 1dp otherwise; a list row gets 1dp only when
        // bordered and none otherwise. Example: a selected grid card at density 3 gives 6 pixels.
        int width = this.adapter.gridMode ? (this.selected ? 2 : 1) : (this.bordered ? 1 : 0);
        this.holder.cardView.setStrokeWidth((int) (width * density));
        // Only list rows change the title colour on focus, so only they restore it.
        if (!this.adapter.gridMode) {
            this.holder.titleView.setTextColor(this.textColor);
        }
    }
}
