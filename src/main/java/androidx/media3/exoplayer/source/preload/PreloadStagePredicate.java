/*
 * Predicate on a DefaultPreloadManager.PreloadStatus that passes when its stage is strictly above
 * a threshold. Kind 0 uses STAGE_SOURCE_PREPARED and any other kind uses STAGE_TRACKS_SELECTED, so
 * equal stages fail.
 */
package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

public final class PreloadStagePredicate implements Predicate {
    public final byte kind;

    public PreloadStagePredicate(byte kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) obj;
        switch (this.kind) {
            case 0:
                return preloadStatus.stage > DefaultPreloadManager.PreloadStatus.STAGE_SOURCE_PREPARED;
            default:
                return preloadStatus.stage > DefaultPreloadManager.PreloadStatus.STAGE_TRACKS_SELECTED;
        }
    }
}
