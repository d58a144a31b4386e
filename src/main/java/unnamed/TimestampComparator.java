package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * The cut times of one channel (MainActivity.errorTimestamps), as PlayerListener sorts them: newest
 * first. As a predicate, true for a cut older than the window that counts as "repeated cuts".
 */
public final class TimestampComparator implements Comparator<Object>, Function1<Object, Boolean> {
    /** Cuts within this many ms of the last one count together. */
    private static final long WINDOW_MS = 120000L;

    public final long now;
    public final MainActivity activity;

    public TimestampComparator(long now, MainActivity activity) {
        this.now = now;
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((Number) second).longValue(), ((Number) first).longValue());
    }

    @Override
    public final Boolean invoke(Object time) {
        return this.now - ((Number) time).longValue() > WINDOW_MS;
    }
}
