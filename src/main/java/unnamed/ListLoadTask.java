/*
 * Background work for two catalog queries, chosen by mode. Mode 0 runs a live-content search and
 * posts the results to the UI thread in a LiveSearchResultTask, but only while its request id is
 * still current. Mode 1 counts catalog items for one category and posts the count in a
 * CategoryCountTask. The two constructors store different types in the contentType and
 * categoryItem fields, and run casts them back according to mode.
 */
package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ListLoadTask implements Runnable {
    /**
     * 0 for the live search built by the first constructor, 1 for the count built by the second;
     * run treats any value other than 0 as the count.
     */
    public final byte mode;
    public final int index;
    public final MainActivity activity;
    public final String keyword;
    public final Set excludes;
    public final String tag;
    public final Object contentType;
    public final Object categoryItem;

    /**
     * index here is the request id that run compares against the activity's liveLoadRequestId.
     */
    public ListLoadTask(final int index, final MainActivity activity, final String keyword, final Set excludes, final String tag, final Set set, final ArrayList list) {
        this.mode = 0;
        this.index = index;
        this.activity = activity;
        this.keyword = keyword;
        this.excludes = excludes;
        this.tag = tag;
        this.contentType = set;
        this.categoryItem = list;
    }

    /**
     * Here index is only carried through to the UI task along with the category item; it is not
     * checked.
     */
    public ListLoadTask(final MainActivity activity, final String keyword, final ContentType contentType, final String tag, final Set excludes, final int index, final CategoryItem categoryItem) {
        this.mode = 1;
        this.activity = activity;
        this.keyword = keyword;
        this.contentType = contentType;
        this.tag = tag;
        this.excludes = excludes;
        this.index = index;
        this.categoryItem = categoryItem;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final int index = this.index;
                final MainActivity activity = this.activity;
                final String keyword = this.keyword;
                final Set excludes = this.excludes;
                final String tag = this.tag;
                final Set set = (Set)this.contentType;
                final ArrayList list = (ArrayList)this.categoryItem;
                // The index must still equal liveLoadRequestId. If a newer request has replaced this
                // one, the result is dropped without posting.
                if (index == activity.liveLoadRequestId) {
                    ArrayList results = null;
                    try {
                        final CatalogStore catalog = activity.getCatalog();
                        final ContentType live = ContentType.LIVE;
                        final String liveSortMode = activity.getLiveSortMode();
                        results = catalog.queryItems(keyword, live, null, excludes, tag, liveSortMode, 3000, 0, set);
                    }
                    catch (Exception ex) {}
                    // If the query throws, results stays null and null is still posted, so the UI
                    // task runs in either case.
                    activity.runOnUiThread(new LiveSearchResultTask(index, activity, results, list, tag));
                    return;
                }
                return;
            }
            default: {
                final MainActivity mainActivity = this.activity;
                final String s = this.keyword;
                final ContentType contentType = (ContentType)this.contentType;
                final String str = this.tag;
                final Set set2 = this.excludes;
                final int i = this.index;
                final CategoryItem categoryItem = (CategoryItem)this.categoryItem;
                int count = 0;
                try {
                    count = mainActivity.getCatalog().countItems(s, contentType, str, set2);
                }
                catch (Exception ex2) {
                    // No count is shown in place of one that could not be taken.
                    return;
                }
                // The count is posted to the UI thread together with the category item and its
                // index.
                mainActivity.runOnUiThread(new CategoryCountTask(i, mainActivity, categoryItem, count));
            }
        }
    }
}
