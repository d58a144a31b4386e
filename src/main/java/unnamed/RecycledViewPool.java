/*
 * Keeps spare RecyclerView view holders in per-view-type buckets held in a SparseArray. getPool
 * creates a bucket for a type on first request. recycleView adds a holder unless its bucket is
 * already at maxCount, and clear empties every bucket. Each holder that is turned away or cleared
 * gets PoolingContainer's release callback on its item view.
 */
package unnamed;

import android.util.SparseArray;

import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class RecycledViewPool {
    public int maxRecycled;
    /**
     * Must be assigned before any method runs, since each one reads it without a null check.
     */
    public SparseArray scrap;
    public Set viewTypes;

    public final void clear() {
        SparseArray sparseArray = this.scrap;
        for (int i = 0; i < sparseArray.size(); i++) {
            RecycledPoolBucket recycledPoolBucket = (RecycledPoolBucket) sparseArray.valueAt(i);
            Iterator it = recycledPoolBucket.holders.iterator();
            while (it.hasNext()) {
                PoolingContainer.callPoolingContainerOnRelease(((RecyclerView.ViewHolder) it.next()).itemView);
            }
            recycledPoolBucket.holders.clear();
        }
    }

    public final RecycledPoolBucket getPool(int i) {
        SparseArray sparseArray = this.scrap;
        RecycledPoolBucket recycledPoolBucket = (RecycledPoolBucket) sparseArray.get(i);
        if (recycledPoolBucket != null) {
            return recycledPoolBucket;
        }
        RecycledPoolBucket recycledPoolBucket2 = new RecycledPoolBucket();
        sparseArray.put(i, recycledPoolBucket2);
        return recycledPoolBucket2;
    }

    public final void recycleView(RecyclerView.ViewHolder gVar) {
        int itemViewType = gVar.getItemViewType();
        ArrayList arrayList = getPool(itemViewType).holders;
        // A full bucket releases the holder instead of storing it; with maxCount 5 and 5 stored
        // holders, the sixth is released.
        if (((RecycledPoolBucket) this.scrap.get(itemViewType)).maxCount <= arrayList.size()) {
            PoolingContainer.callPoolingContainerOnRelease(gVar.itemView);
            return;
        }
        arrayList.add(gVar);
    }
}
