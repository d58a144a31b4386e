package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

/**
 * Runnable that hands a media source and listener to the preload manager; kind 0 takes one path
 * and every other value takes the second.
 */
public final class PreloadTask implements Runnable {
    public final byte kind;
    public final PreloadListener listener;
    public final BasePreloadManager manager;
    public final MediaSource source;

    public PreloadTask(BasePreloadManager basePreloadManager, MediaSource mediaSource, PreloadListener preloadListener, byte kind) {
        this.kind = kind;
        this.manager = basePreloadManager;
        this.source = mediaSource;
        this.listener = preloadListener;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        PreloadListener preloadListener = this.listener;
        MediaSource mediaSource = this.source;
        BasePreloadManager basePreloadManager = this.manager;
        switch (kind) {
            case 0:
                BasePreloadManager.a(basePreloadManager, mediaSource, preloadListener);
                break;
            default:
                BasePreloadManager.h(basePreloadManager, mediaSource, preloadListener);
                break;
        }
    }
}
