package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Single-status test picked by the tag byte. Tag 0 selects the first test; every other value
 * selects the second.
 */
public final class c implements Predicate {
    public final byte a;

    public c(byte b) {
        this.a = b;
    }

    @Override // unnamed.ValuePredicate
    public final boolean apply(Object obj) {
        byte b = this.a;
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) obj;
        switch (b) {
            case 0:
                return preloadStatus.stage > DefaultPreloadManager.PreloadStatus.STAGE_SOURCE_PREPARED;
            default:
                return preloadStatus.stage > DefaultPreloadManager.PreloadStatus.STAGE_TRACKS_SELECTED;
        }
    }
}
