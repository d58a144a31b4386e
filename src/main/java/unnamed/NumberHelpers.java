package unnamed;

/**
 * Kotlin's coerceIn, under the name the caller uses.
 */
public final class NumberHelpers {
    public static int clamp(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
