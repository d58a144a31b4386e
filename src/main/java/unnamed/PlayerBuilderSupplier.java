/*
 * Guava Supplier that returns the TrackSelector given at construction; kind is stored, and both
 * branches of get return that same selector.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
    public final byte kind;
    public final TrackSelector selector;

    public PlayerBuilderSupplier(TrackSelector trackSelector, byte b) {
        this.kind = b;
        this.selector = trackSelector;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.selector;
            default:
                return this.selector;
        }
    }
}
