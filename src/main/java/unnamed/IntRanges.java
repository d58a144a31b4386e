package unnamed;

/**
 * Kotlin's coerceIn, under the name the caller uses.
 */
public final class IntRanges {
    public static int coerceIn(Integer value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value.intValue(), minimum, maximum);
    }
}
