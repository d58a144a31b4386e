package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Binds a captured status to one of seven two-status tests chosen by the tag byte.
 */
public final class SameStatusPredicate implements Predicate {
    public final byte kind;
    public final DefaultPreloadManager.PreloadStatus status;

    public SameStatusPredicate(DefaultPreloadManager.PreloadStatus status, byte kind) {
        this.kind = kind;
        this.status = status;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        // Tags 0 to 2 go to the pre-cache listener tests and 3 to 5 to the media source control
        // tests. Any other value, including 6 or a negative byte, falls through to the last test.
        // The argument must be a PreloadStatus; anything else throws ClassCastException before any
        // test runs.
        DefaultPreloadManager.PreloadStatus other = (DefaultPreloadManager.PreloadStatus) obj;
        switch (this.kind) {
            case 0:
                return other.equals(this.status);
            case 1:
                return other.equals(this.status);
            case 2:
                return other.equals(this.status);
            case 3:
                return other.equals(this.status);
            case 4:
                return other.equals(this.status);
            case 5:
                return other.equals(this.status);
            default:
                return other.equals(this.status);
        }
    }
}
