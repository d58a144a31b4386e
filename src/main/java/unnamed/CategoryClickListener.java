package unnamed;

import android.view.View;

import com.example.fastplayer.models.CategoryItem;

/**
 * Click on a category row of MediaRouteChooserAdapter: marks it selected and hands it to the
 * adapter's click callback (ClickHandler kind 0).
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final MediaRouteChooserAdapter adapter;
    public final CategoryItem item;
    public final CategoryHolder holder;
    public final byte kind;

    public CategoryClickListener(MediaRouteChooserAdapter adapter, CategoryItem item, CategoryHolder holder, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A new ClickHandler is built on every click, always with kind 0. This listener's own kind
        // is not passed on.
        new ClickHandler(this.adapter, this.item, this.holder, (byte) 0).onClick(view);
    }
}
