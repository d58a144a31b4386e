package unnamed;

import com.example.fastplayer.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * The cut times of one channel (MainActivity.errorTimestamps), as PlayerListener prunes them: true
 * for a cut older than the window that counts as "repeated cuts", so that it is forgotten.
 */
public final class TimestampComparator implements Function1<Object, Boolean> {
    /** Cuts within this many ms of now count together. */
    private static final long WINDOW_MS = 120000L;

    public final long now;
    public final MainActivity activity;

    public TimestampComparator(long now, MainActivity activity) {
        this.now = now;
        this.activity = activity;
    }

    @Override
    public final Boolean invoke(Object time) {
        // Strictly older than the window: with now = 200000, a cut at 80000 (exactly 120000 ms
        // ago) is kept and one at 79999 is dropped.
        return this.now - ((Number) time).longValue() > WINDOW_MS;
    }
}
