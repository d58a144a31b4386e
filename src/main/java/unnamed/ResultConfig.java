package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Cast RemoteMediaClient state its pending requests share: the lock they run under and the
 * listeners and callbacks told about each request.
 */
public final class ResultConfig {
    public final Object lock = new Object();
    /**
     * Copy-on-write lists can be walked while listeners are added or removed, because each walk
     * sees a snapshot.
     */
    public final List<RemoteMediaClient.Listener> pendingCallbacks = new CopyOnWriteArrayList<>();
    public final List<RemoteMediaClient.Callback> listenerEntries = new CopyOnWriteArrayList<>();
}
