/*
 * Receives the callbacks of a Cast device connection and routes them into a CastConnection. A
 * successful connect completes the pending connect request under the connection's lock. Message
 * results complete the matching request by its id, and failures fail the pending request. Status,
 * standby, input, device and text-message events are posted to the connection's handler as
 * runnables tagged with a byte kind, so they run on that handler's thread.
 */
package unnamed;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;

public final class CastListener extends CastListenerStub {
    public final CastConnection connection;

    public CastListener(CastConnection connection) {
        super((byte) 1);
        this.connection = connection;
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String statusText, boolean wasLaunched) {
        CastConnection castConnection = this.connection;
        // Metadata and session id are stored on the connection before the result is delivered, so
        // the receiver of the result already sees them.
        castConnection.metadata = metadata;
        castConnection.sessionId = sessionId;
        // Status code 0 marks the connect as successful.
        ConnectResult connectResult = new ConnectResult(new Status(0, null), metadata, sessionId, statusText, wasLaunched);
        // The pending request is delivered and cleared inside the lock. A second connect callback
        // therefore finds null and delivers nothing.
        synchronized (castConnection.lock) {
            PendingResultSink pending = castConnection.pendingConnect;
            if (pending != null) {
                pending.deliver(connectResult);
            }
            castConnection.pendingConnect = null;
        }
    }

    @Override
    public final void onDisconnected(int i) {
        this.connection.handleDisconnect(i);
    }

    @Override
    public final void onApplicationConnectionFailed(int i) {
        CastConnection castConnection = this.connection;
        CastConnection.failPending(castConnection, i);
        // Listener notification is posted only when an event listener is registered. The pending
        // request is failed either way.
        if (castConnection.eventListener != null) {
            CastConnection.handler(castConnection).post(new CastEventRunnable(this, i, (byte) 2));
        }
    }

    @Override
    public final void onApplicationLeaveFailed(int i) {
        CastConnection.failPending(this.connection, i);
    }

    @Override
    public final void onDeviceStatusChanged(DeviceStatus deviceStatus) {
        CastConnection.handler(this.connection).post(new CastEventRunnable(this, deviceStatus, (byte) 13));
    }

    @Override
    public final void onApplicationStopFailed(int i) {
        CastConnection.failPending(this.connection, i);
    }

    @Override
    public final void onStandbyStateChanged(int i) {
        CastConnection.handler(this.connection).post(new CastEventRunnable(this, i, (byte) 1));
    }

    @Override
    public final void onApplicationStatusChanged(ApplicationStatus applicationStatus) {
        CastConnection.handler(this.connection).post(new CastEventRunnable(this, applicationStatus, (byte) 12));
    }

    @Override
    public final void onActiveInputStateChanged(int i) {
        CastConnection.handler(this.connection).post(new CastEventRunnable(this, i, (byte) 0));
    }

    @Override
    public final void onMessageSent(long requestId) {
        // A sent message completes its request with status 0, while onMessageFailed passes on its
        // failure code. Both are matched by requestId.
        CastConnection.completeMessage(this.connection, requestId, 0);
    }

    @Override
    public final void onMessageFailed(int statusCode, long requestId) {
        CastConnection.completeMessage(this.connection, requestId, statusCode);
    }

    @Override
    public final void onDeviceEvent(int i) {
        CastConnection.handler(this.connection).post(new CastEventRunnable(this, i, (byte) 3));
    }

    @Override
    public final void onTextMessageReceived(String namespace, String message) {
        // The raw text and its namespace are logged at debug level before being handed to the
        // handler.
        CastConnection.LOGGER.debug("Receive (type=text, ns=%s) %s", namespace, message);
        CastConnection.handler(this.connection).post(new MessageRunnable(this, namespace, message, (byte) 1));
    }
}
