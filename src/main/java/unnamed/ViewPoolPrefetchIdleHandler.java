/*
 * Fills a RecyclerView's recycled view pool during idle time, creating one view holder per idle
 * pass and counting it in a shared IntRef. Returning false unregisters the handler. This happens
 * when the activity is finishing or destroyed, the RecyclerView has a different adapter, the LIVE
 * screen is showing, or creating a holder throws.
 */
package unnamed;

import android.os.MessageQueue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.example.fastplayer.MainActivity;

import java.util.List;
import kotlin.jvm.internal.Ref.IntRef;

public final class ViewPoolPrefetchIdleHandler implements MessageQueue.IdleHandler {
    public final MainActivity activity;
    public final Adapter adapter;
    public final RecyclerView recyclerView;
    public final IntRef prefetchState;

    @Override
    public final boolean queueIdle() {
        MainActivity mainActivity = this.activity;
        RecyclerView.Adapter currentAdapter;
        // The adapter is compared by identity, so swapping in any other adapter stops prefetching.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed() || (currentAdapter = this.recyclerView.getAdapter()) != this.adapter || mainActivity.currentScreen == Screen.LIVE) {
            return false;
        }
        try {
            RecyclerView.RecycledViewPool recycledViewPool = this.recyclerView.getRecycledViewPool();
            // Each pass adds exactly one holder of view type 0.
            recycledViewPool.putRecycledView(this.adapter.createViewHolder(this.recyclerView, 0));
        } catch (Throwable e) {
            // A failure ends prefetching instead of retrying on the next idle pass.
            return false;
        }
        // Stays registered until 26 view holders have been pooled
        return ++this.prefetchState.element < 26;
    }

    public ViewPoolPrefetchIdleHandler(MainActivity mainActivity, RecyclerView recyclerView, Adapter adapter, IntRef channelAdapterHolder) {
        this.activity = mainActivity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.prefetchState = channelAdapterHolder;
    }
}
