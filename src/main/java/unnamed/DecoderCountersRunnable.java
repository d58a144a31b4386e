package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Posts decoder counter events to the dispatcher; action 0 calls e, any other value calls d.
 */
public final class DecoderCountersRunnable implements Runnable {
    public final byte getWidth;
    public final VideoRendererEventListener.EventDispatcher clear;
    public final DecoderCounters setShake;

    public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte action) {
        this.getWidth = action;
        this.clear = eventDispatcher;
        this.setShake = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.getWidth) {
            case 0:
                this.clear.enabled(this.setShake);
                return;
            default:
                this.clear.disabled(this.setShake);
                return;
        }
    }
}
