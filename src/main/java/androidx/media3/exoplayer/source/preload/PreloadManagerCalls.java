package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Predicate;

/**
 * Reaches BasePreloadManager's protected onCompleted and onSkipped for the app's PreloadTask; it
 * sits in media3's package because those members are only open to it and to subclasses.
 */
public final class PreloadManagerCalls {
    public static void onCompleted(BasePreloadManager manager, MediaSource source, Predicate predicate) {
        manager.onCompleted(source, predicate);
    }

    public static void onSkipped(BasePreloadManager manager, MediaSource source, Predicate predicate) {
        manager.onSkipped(source, predicate);
    }
}
