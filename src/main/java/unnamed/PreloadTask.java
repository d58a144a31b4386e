/*
 * Deferred preload notification for a media3 preload manager. The manager, source, listener and
 * kind are captured when the task is built, and run later forwards them to one PreloadManagerCalls
 * callback.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerCalls;

import com.google.common.base.Predicate;

public final class PreloadTask implements Runnable {
    public final byte kind;
    public final Predicate listener;
    public final BasePreloadManager manager;
    public final MediaSource source;

    public PreloadTask(BasePreloadManager basePreloadManager, MediaSource mediaSource, Predicate preloadListener, byte kind) {
        this.kind = kind;
        this.manager = basePreloadManager;
        this.source = mediaSource;
        this.listener = preloadListener;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Predicate preloadListener = this.listener;
        MediaSource mediaSource = this.source;
        BasePreloadManager basePreloadManager = this.manager;
        // Kind 0 reports the preload as completed; every other kind value, not only 1, reports it
        // as skipped.
        switch (kind) {
            case 0:
                PreloadManagerCalls.onCompleted(basePreloadManager, mediaSource, preloadListener);
                break;
            default:
                PreloadManagerCalls.onSkipped(basePreloadManager, mediaSource, preloadListener);
                break;
        }
    }
}
