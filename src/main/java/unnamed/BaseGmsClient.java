package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * gms BaseGmsClient: the connection state of a client to a Play services service, its broker and
 * the requests waiting on it. Connection events arrive as messages on mHandler.
 */
public class BaseGmsClient {
    public final Handler mHandler;
    /**
     * A separate lock from mServiceBrokerLock, so state changes and broker changes do not block
     * each other.
     */
    public final Object mLock = new Object();
    public final Object mServiceBrokerLock = new Object();
    /**
     * Counts disconnects; a message carrying an older count is stale.
     */
    public final AtomicInteger mServiceBrokerBinderLock = new AtomicInteger(0);
    public GmsServiceBroker mServiceBroker;
    /**
     * 1 disconnected, 2 connecting, 3 connecting through the last-resort binding, 4 connected.
     */
    public byte mState = 1;
    public boolean mIsUsingLastResortServiceBinding;
    /**
     * Requests waiting for the connection.
     */
    public final ArrayList pendingRequests = new ArrayList();

    public BaseGmsClient(Looper looper) {
        // Connection messages run on the thread of the given looper.
        this.mHandler = new Handler(looper);
    }
}
