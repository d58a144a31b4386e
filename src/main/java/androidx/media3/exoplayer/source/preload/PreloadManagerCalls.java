package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Predicate;

/**
 * Reaches BasePreloadManager's protected onCompleted, onSkipped and onMediaSourceUpdated for the
 * app's PreloadTask and ActionRunnable; it sits in media3's package because those members are
 * only open to it and to subclasses.
 */
public final class PreloadManagerCalls {
    public static void onCompleted(BasePreloadManager manager, MediaSource source, Predicate predicate) {
        manager.onCompleted(source, predicate);
    }

    public static void onSkipped(BasePreloadManager manager, MediaSource source, Predicate predicate) {
        manager.onSkipped(source, predicate);
    }

    /** For ActionRunnable kinds 3 and 2: the item forms of onCompleted and onMediaSourceUpdated. */
    public static void onCompleted(BasePreloadManager manager, MediaItem item, Predicate predicate) {
        manager.onCompleted(item, predicate);
    }

    public static void onMediaSourceUpdated(BasePreloadManager manager, MediaItem item, MediaSource source) {
        manager.onMediaSourceUpdated(item, source);
    }
}
