/*
 * Reusable record holding a type and two ItemHolderInfo slots; obtain takes an instance from a
 * shared pool of capacity 20 or allocates one when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public final class PooledEntry {
    public static final Pools.SimplePool pool = new Pools.SimplePool(20);
    public int type;
    public RecyclerView.ItemAnimator.ItemHolderInfo left;
    public RecyclerView.ItemAnimator.ItemHolderInfo right;

    public static PooledEntry obtain() {
        PooledEntry entry = (PooledEntry) pool.acquire();
        return entry == null ? new PooledEntry() : entry;
    }
}
