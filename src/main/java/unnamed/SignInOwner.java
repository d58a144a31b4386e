package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * gms GoogleApiManager, as sign-in sees it: the handler its work runs on and the connection of
 * each API, by API key.
 */
public final class SignInOwner {
    public final Handler handler;
    /**
     * Connections are kept in a ConcurrentHashMap, which rejects null keys and null values.
     */
    public final Map sessions = new ConcurrentHashMap();

    public SignInOwner(Handler handler) {
        this.handler = handler;
    }
}
