package unnamed;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Small classes the build merged into one, picked by kind: 25 is data transport's uptime clock,
 * 26 its wall clock; 10 is the Cast API's client factory (CastApiClient).
 */
public final class ClientFactory implements Clock {
    public final byte kind;

    public ClientFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * Milliseconds since boot for the uptime clock, since the epoch for the wall clock.
     */
    public final long now() {
        // Every kind other than 25 reads the wall clock, kind 10 included.
        return kind == 25 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    @Override
    public final long getTime() {
        return now();
    }
}
