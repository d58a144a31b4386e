/*
 * Regex replacement callback that shifts a matched timestamp by offsetMs and formats it again. In
 * fractional mode, groups 1 to 4 are hours, minutes, seconds and centiseconds, and the output is
 * H:MM:SS.CC. Otherwise, groups 1 to 3 and 5 give hours, minutes, seconds and milliseconds, group
 * 4 is a separator copied through, and the output is HH:MM:SS, that separator, then three-digit
 * milliseconds.
 */
package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.text.MatchResult;

public final class TimestampFormatter implements ActionCallback {
    public final boolean fractional;
    public final long offsetMs;

    public TimestampFormatter(long offsetMs, boolean fractional) {
        this.fractional = fractional;
        this.offsetMs = offsetMs;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object p0) {
        MatchResult match = (MatchResult) p0;
        List groupValues = match.getGroupValues();
        boolean fractional = this.fractional;
        long baseMs;
        long extraMs;
        if (fractional) {
            List groups = groupValues;
            long hourSeconds = Long.parseLong((String) groups.get(1)) * 3600L;
            long totalSeconds = Long.parseLong((String) groups.get(2)) * 60L + hourSeconds;
            baseMs = (Long.parseLong((String) groups.get(3)) + totalSeconds) * 1000L;
            // Fraction is given in centiseconds.
            extraMs = Long.parseLong((String) groups.get(4)) * 10L;
        } else {
            List groups = groupValues;
            long hourSeconds = Long.parseLong((String) groups.get(1)) * 3600L;
            long totalSeconds = Long.parseLong((String) groups.get(2)) * 60L + hourSeconds;
            baseMs = (Long.parseLong((String) groups.get(3)) + totalSeconds) * 1000L;
            extraMs = Long.parseLong((String) groups.get(5));
        }
        // Negative totals clamp to zero: a match of 00:00:01 plus 500 ms with offsetMs -2000 gives
        // all zeros.
        long j = extraMs + baseMs + this.offsetMs;
        if (j < 0L) {
            j = 0L;
        }
        long j2 = j / 3600000L;
        long j3 = j / 60000L % 60L;
        long j4 = j / 1000L % 60L;
        long j5 = j % 1000L;
        // Centiseconds are truncated, not rounded: a total of 3723450 ms gives hours 1, minutes 2,
        // seconds 3 and 450 ms, formatted as 1:02:03.45.
        if (fractional) {
            return String.format(Locale.US, "%d:%02d:%02d.%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(j2), Long.valueOf(j3), Long.valueOf(j4),
                    Long.valueOf(j5 / 10L)}, 4));
        }
        return String.format(Locale.US, "%02d:%02d:%02d%s%03d",
                Arrays.copyOf(new Object[]{Long.valueOf(j2), Long.valueOf(j3), Long.valueOf(j4), groupValues.get(4),
                Long.valueOf(j5)}, 5));
    }
}
