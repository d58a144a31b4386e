/*
 * Delivers one incoming text message: it looks up the callback registered under the message's
 * namespace on the listener's connection and calls it with the connection's device, or logs and
 * drops the message when none is registered.
 */
package unnamed;

import com.google.android.gms.cast.Cast;

/**
 * Hands a text message from the device to the callback registered for its namespace (kind 1).
 */
public final class MessageRunnable implements Runnable {
    public final CastListener listener;
    public final String namespace;
    public final String message;
    public final byte kind;

    public MessageRunnable(CastListener listener, String namespace, String message, byte kind) {
        this.listener = listener;
        this.namespace = namespace;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        CastConnection connection = this.listener.connection;
        Cast.MessageReceivedCallback callback;
        // Only the lookup holds the map's lock; the callback is called after the lock is released.
        synchronized (connection.messageCallbacks) {
            callback = connection.messageCallbacks.get(this.namespace);
        }
        if (callback != null) {
            callback.onMessageReceived(connection.device, this.namespace, this.message);
        } else {
            CastConnection.LOGGER.debug("Discarded message for unknown namespace '%s'", this.namespace);
        }
    }
}
