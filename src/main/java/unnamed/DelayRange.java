package unnamed;

/**
 * Data transport's SchedulerConfig.ConfigValue: the first delay of a priority and the largest one,
 * in milliseconds.
 */
public final class DelayRange {
    public final long base;
    public final long max;

    public DelayRange(long base, long max) {
        this.base = base;
        this.max = max;
    }
}
