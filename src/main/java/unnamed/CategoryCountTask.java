package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;

/**
 * The end of a category count (ListLoadTask 1) on the UI thread: the category gets its count and
 * its row (position in the live categories column) shows it.
 */
public final class CategoryCountTask implements Runnable {
    public final int position;
    public final MainActivity activity;
    public final CategoryItem category;
    public final int count;

    public CategoryCountTask(int position, MainActivity activity, CategoryItem category, int count) {
        this.position = position;
        this.activity = activity;
        this.category = category;
        this.count = count;
    }

    @Override
    public final void run() {
        // The count is stored even when the row is out of range, so a later full bind still shows
        // it.
        this.category.setItemCount(this.count);
        ChannelAdapter adapter = this.activity.liveCategoryAdapter;
        // The adapter may be absent, or its list may have changed since the count began. The range
        // check keeps notifyItemChanged valid, and the "count" payload rebinds only the count and
        // style.
        if (adapter != null && this.position >= 0 && this.position < adapter.items.size()) {
            adapter.notifyItemChanged(this.position, "count");
        }
    }
}
