package androidx.media3.exoplayer.source.preload;

import unnamed.ValuePredicate;

/**
 * Single-status test picked by the tag byte. Tag 0 selects the first test; every other value
 * selects the second.
 */
public final class c implements ValuePredicate {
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
                return DefaultPreloadManager.PreloadMediaSourceControl.g(preloadStatus);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.a(preloadStatus);
        }
    }
}
