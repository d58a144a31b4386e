package unnamed;

import com.google.android.gms.cast.Cast;

/**
 * Tells the connection's Cast.Listener about a device event, by kind: 0 active input state,
 * 1 standby state, 2 application disconnected (its connection failed), 12 application status
 * changed, 13 device status (volume, mute) changed. Kind 3, a device event, has no Cast.Listener
 * callback.
 */
public final class CastEventRunnable implements Runnable {
    public final CastListener listener;
    public final int value;
    public final Object status;
    public final byte kind;

    public CastEventRunnable(CastListener listener, int value, byte kind) {
        this.listener = listener;
        this.value = value;
        // Events carrying an int have no status object.
        this.status = null;
        this.kind = kind;
    }

    public CastEventRunnable(CastListener listener, Object status, byte kind) {
        this.listener = listener;
        // Status events carry no int; value stays 0.
        this.value = 0;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        Cast.Listener eventListener = this.listener.connection.eventListener;
        // With no listener the event is dropped.
        if (eventListener == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                eventListener.onActiveInputStateChanged(this.value);
                break;
            case 1:
                eventListener.onStandbyStateChanged(this.value);
                break;
            case 2:
                eventListener.onApplicationDisconnected(this.value);
                break;
            case 12:
                // The status object is not passed on; this callback takes no arguments.
                eventListener.onApplicationStatusChanged();
                break;
            case 13:
                eventListener.onVolumeChanged();
                break;
            // Kind 3 and any other kind do nothing.
            default:
                break;
        }
    }
}
