package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Binds a captured status to one of seven two-status tests chosen by the tag byte.
 */
public final class b implements Predicate {
    public final byte a;
    public final DefaultPreloadManager.PreloadStatus b;

    public b(DefaultPreloadManager.PreloadStatus preloadStatus, byte b) {
        this.a = b;
        this.b = preloadStatus;
    }

    @Override // unnamed.ValuePredicate
    public final boolean apply(Object obj) {
        // Tags 0 to 2 go to the pre-cache listener tests and 3 to 5 to the media source control
        // tests. Any other value, including 6 or a negative byte, falls through to the last test.
        byte b = this.a;
        DefaultPreloadManager.PreloadStatus preloadStatus = this.b;
        // The argument must be a PreloadStatus; anything else throws ClassCastException before any
        // test runs.
        DefaultPreloadManager.PreloadStatus preloadStatus2 = (DefaultPreloadManager.PreloadStatus) obj;
        switch (b) {
            case 0:
                return preloadStatus2.equals(preloadStatus);
            case 1:
                return preloadStatus2.equals(preloadStatus);
            case 2:
                return preloadStatus2.equals(preloadStatus);
            case 3:
                return preloadStatus2.equals(preloadStatus);
            case 4:
                return preloadStatus2.equals(preloadStatus);
            case 5:
                return preloadStatus2.equals(preloadStatus);
            default:
                return preloadStatus2.equals(preloadStatus);
        }
    }
}
