/*
 * Delivers a preload failure to each PreloadManagerListener when a ListenerSet dispatches this
 * event. It carries the exception and an event-type byte, and for every type value the listener
 * receives onError with the stored exception.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadEvent implements ListenerSet.Event {
    public final byte eventType;
    public final PreloadException exception;

    public PreloadEvent(PreloadException preloadException, byte eventType) {
        this.eventType = eventType;
        this.exception = preloadException;
    }

    @Override
    public final void invoke(Object obj) {
        byte type = this.eventType;
        PreloadException preloadException = this.exception;
        // ListenerSet passes each registered listener in turn. The cast fails if a listener of any
        // other type is registered.
        PreloadManagerListener preloadManagerListener = (PreloadManagerListener) obj;
        switch (type) {
            case 0:
                preloadManagerListener.onError(preloadException);
                break;
            default:
                preloadManagerListener.onError(preloadException);
                break;
        }
    }
}
