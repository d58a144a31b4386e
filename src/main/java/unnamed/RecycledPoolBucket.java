package unnamed;

import java.util.ArrayList;

/**
 * RecyclerView.RecycledViewPool.ScrapData: the pooled holders of one view type and their limit.
 */
public final class RecycledPoolBucket {
    public final ArrayList holders = new ArrayList();
    /**
     * The default limit is five pooled holders for this view type.
     */
    public int maxCount = 5;
}
