package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.HashMap;
import java.util.Map;

/**
 * The Cast client's connection to one device: the connected application, the pending connect and
 * message results, the message callbacks by namespace and the Cast.Listener, told on handler.
 */
public final class CastConnection {
    public static final LogHelper LOGGER = new LogHelper("CastClientImpl", null);
    public final Object lock = new Object();
    public final CastDevice device;
    public final Cast.Listener eventListener;
    public final Handler callbackHandler;
    /**
     * Guarded by its own monitor rather than lock, as completeMessage shows.
     */
    public final Map<Long, BaseImplementation.ResultHolder<Status>> pendingMessages = new HashMap<>();
    public final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    public ApplicationMetadata metadata;
    public String sessionId;
    public PendingResultSink pendingConnect;

    public CastConnection(CastDevice device, Cast.Listener eventListener, Looper looper) {
        this.device = device;
        this.eventListener = eventListener;
        this.callbackHandler = new Handler(looper);
    }

    public static Handler handler(CastConnection connection) {
        return connection.callbackHandler;
    }

    /**
     * The pending connect, if any, ends with statusCode.
     */
    public static void failPending(CastConnection connection, int statusCode) {
        // Under lock, so a connect ends only once; the field is cleared even when nothing was
        // pending.
        synchronized (connection.lock) {
            PendingResultSink pending = connection.pendingConnect;
            if (pending != null) {
                pending.deliver(new ConnectResult(new Status(statusCode), null, null, null, false));
            }
            connection.pendingConnect = null;
        }
    }

    /**
     * The message sent as requestId ends with statusCode (0 when sent).
     */
    public static void completeMessage(CastConnection connection, long requestId, int statusCode) {
        BaseImplementation.ResultHolder<Status> pending;
        synchronized (connection.pendingMessages) {
            // remove makes a second completion for the same requestId find nothing and do nothing.
            pending = connection.pendingMessages.remove(requestId);
        }
        if (pending != null) {
            // Set outside the monitor, so the holder's callbacks run without holding
            // pendingMessages.
            pending.setResult(new Status(statusCode));
        }
    }

    /**
     * The device went away: a connect still pending ends with the reason.
     */
    public void handleDisconnect(int reason) {
        // Only a pending connect is ended; pending messages are left as they are.
        failPending(this, reason);
    }
}
