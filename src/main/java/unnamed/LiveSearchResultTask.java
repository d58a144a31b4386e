package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;

/**
 * The end of a live search (ListLoadTask 0) on the UI thread: the results replace the channel list
 * unless a newer load has started. results is null when the catalogue failed; the channels in
 * memory are then searched instead.
 */
public final class LiveSearchResultTask implements Runnable {
    /**
     * The liveLoadRequestId current when this search began.
     */
    public final int requestId;
    public final MainActivity activity;
    public final ArrayList results;
    public final ArrayList memory;
    public final String query;

    public LiveSearchResultTask(int requestId, MainActivity activity, ArrayList results, ArrayList memory, String query) {
        this.requestId = requestId;
        this.activity = activity;
        this.results = results;
        this.memory = memory;
        this.query = query;
    }

    @Override
    public final void run() {
        // A newer load changes liveLoadRequestId, so stale results are dropped; a finishing
        // activity gets nothing either.
        if (this.requestId != this.activity.liveLoadRequestId || this.activity.isFinishing()) {
            return;
        }
        this.activity.showLiveSearchResults(this.results, this.memory, this.query);
    }
}
