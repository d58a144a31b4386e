/*
 * Wraps one Media3 video EventDispatcher call as a Runnable so it can be queued: kind 0 reports
 * the renderer enabled with the given decoder counters, and any other kind reports it disabled.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DecoderCountersRunnable implements Runnable {
    public final byte kind;
    public final VideoRendererEventListener.EventDispatcher eventDispatcher;
    public final DecoderCounters counters;

    public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte action) {
        this.kind = action;
        this.eventDispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 means enabled; every other byte goes to disabled.
        switch (this.kind) {
            case 0:
                this.eventDispatcher.enabled(this.counters);
                return;
            default:
                this.eventDispatcher.disabled(this.counters);
                return;
        }
    }
}
