/*
 * Holds a clock and a per-Priority DelayRange map and computes retry delays from them; equality,
 * hashing and the text form cover both fields.
 */
package unnamed;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ClientFactory clock;
    public final HashMap values;

    public SchedulerConfig(ClientFactory clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * The delay is 3^(i-1) * base * max(1, ln 10000 / ln(max(base, 2) * (i-1))), kept at least j
     * minus now and at most range.max. For base 1000 and i = 2 this gives about 3 * 1000 * 1.333,
     * roughly 4000. For i = 1, ln 0 makes the factor 1, so the delay equals base. A priority
     * missing from the map throws NullPointerException.
     */
    public final long nextDelay(Priority priority, long j, int i) {
        long minDelay = j - this.clock.now();
        DelayRange range = (DelayRange) this.values.get(priority);
        long base = range.base;
        int attempt = i - 1;
        long logBase = base > 1L ? base : 2L;
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(logBase * attempt));
        return Math.min(Math.max((long) (Math.pow(3.0, attempt) * base * factor), minDelay), range.max);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SchedulerConfig) {
                SchedulerConfig other = (SchedulerConfig) obj;
                if (clock.equals(other.clock) && values.equals(other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ((clock.hashCode() ^ 1000003) * 1000003) ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
