/*
 * Runnable that forwards one video renderer event to a media3 EventDispatcher. Which constructor
 * built it decides whether it reports dropped frames or a frame processing offset.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DispatchRunnable implements Runnable {
    public final byte mode;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final long timeUs;
    public final int count;

    /**
     * Long-then-int argument order selects mode 1: run passes timeUs and count to
     * reportVideoFrameProcessingOffset.
     */
    public DispatchRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
        this.mode = 1;
        this.dispatcher = eventDispatcher;
        this.timeUs = j;
        this.count = i;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        int i = this.count;
        long j = this.timeUs;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (mode) {
            case 0:
                eventDispatcher.droppedFrames(i, j);
                return;
            default:
                eventDispatcher.reportVideoFrameProcessingOffset(j, i);
                return;
        }
    }

    /**
     * Int-then-long argument order selects mode 0: run passes count and timeUs to droppedFrames.
     */
    public DispatchRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, int count, long timeUs) {
        this.mode = 0;
        this.dispatcher = eventDispatcher;
        this.count = count;
        this.timeUs = timeUs;
    }
}
