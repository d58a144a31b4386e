/*
 * Runnable that applies one finished load of stream items to MainActivity. It drops the result if
 * a newer load has started, if the activity is finishing or destroyed, or if the items are null.
 * In live mode it may pin recent live channels to the top; otherwise it uses the activity's
 * sortStreams. It then rewrites the activity's paging fields and visible list, refreshes, and
 * scrolls the list to the top.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public final class ChannelListUpdater implements Runnable {
    public final MainActivity activity;
    public final CategoryItem adapter;
    public final Set excludedCategoryIds;
    public final List items;

    /**
     * Compared with activity.liveLoadRequestId; a mismatch means this result is stale.
     */
    public final int requestId;

    public final boolean liveOnly;

    public ChannelListUpdater(int requestId, MainActivity activity, ArrayList items, boolean liveOnly, Set excludedCategoryIds, CategoryItem adapter) {
        this.requestId = requestId;
        this.activity = activity;
        this.items = items;
        this.liveOnly = liveOnly;
        this.excludedCategoryIds = excludedCategoryIds;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        Set recentIds;
        List sorted;
        int requestId = this.requestId;
        MainActivity activity = this.activity;
        List items = this.items;
        boolean liveOnly = this.liveOnly;
        Set excludedCategoryIds = this.excludedCategoryIds;
        CategoryItem adapter = this.adapter;
        // All checks run before any activity field is written, so a dropped run leaves the
        // activity untouched.
        if (requestId != activity.liveLoadRequestId || activity.isFinishing() || activity.isDestroyed() || items == null) {
            return;
        }
        if (liveOnly && activity.shouldSortRecentFirst()) {
            ArrayList<StreamItem> recent = activity.recentItems;
            ArrayList liveRecent = new ArrayList();
            Iterator<StreamItem> iterator = recent.iterator();
            while (iterator.hasNext()) {
                StreamItem streamItem = iterator.next();
                // Example: recent [A live, B catch-up, C live in an excluded category] gives
                // pinned IDs {A}.
                if (streamItem.getType() == ContentType.LIVE && !streamItem.isCatchup() && !excludedCategoryIds.contains(streamItem.getCategoryId())) {
                    liveRecent.add(streamItem);
                }
            }
            // The 10 is only a capacity fallback; liveRecent is a collection, so its own size is
            // used.
            ArrayList recentIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(liveRecent, 10));
            Iterator<StreamItem> idIterator = liveRecent.iterator();
            while (idIterator.hasNext()) {
                recentIdList.add(idIterator.next().getId());
            }
            recentIds = CollectionsKt.toSet(recentIdList);
        } else {
            // When shouldSortRecentFirst is false, or outside live mode, no IDs are pinned and the
            // stored set is emptied.
            recentIds = EmptySet.INSTANCE;
        }
        activity.pinnedRecentLiveIds = recentIds;
        if (liveOnly) {
            // recent live channels first, then the remaining items in their given order
            ArrayList<StreamItem> recent = activity.recentItems;
            ArrayList pinned = new ArrayList();
            Iterator<StreamItem> recentIterator = recent.iterator();
            while (recentIterator.hasNext()) {
                StreamItem streamItem = recentIterator.next();
                // Pinned entries are taken from recentItems in its order, even if the loaded items
                // lack them; if recentItems holds two entries with a pinned ID, both are kept.
                if (activity.pinnedRecentLiveIds.contains(streamItem.getId())) {
                    pinned.add(streamItem);
                }
            }
            ArrayList rest = new ArrayList();
            Iterator<Object> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                Object next = itemIterator.next();
                if (!activity.pinnedRecentLiveIds.contains(((StreamItem) next).getId())) {
                    rest.add(next);
                }
            }
            // Example: pinned IDs {A} and items [X, A, Y] give [A, X, Y].
            sorted = CollectionsKt.plus(pinned, rest);
        } else {
            sorted = activity.sortStreams(items);
        }
        // The offset counts the loaded items, not the sorted list with its pinned extras.
        activity.livePageOffset = items.size();
        activity.activeKey = "";
        activity.currentCategoryIds = excludedCategoryIds;
        // Example: with pageSize 50, a load of 50 items sets hasMore to true and a load of 30 sets
        // it to false.
        activity.hasMore = liveOnly && items.size() >= activity.pageSize;
        activity.visibleItems.clear();
        activity.visibleItems.addAll(sorted);
        activity.refreshStreams();
        RecyclerView recyclerView = activity.liveChannelList;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (!liveOnly) {
            // Only the non-live path updates the adapter's count.
            adapter.setItemCount(items.size());
        }
    }
}
