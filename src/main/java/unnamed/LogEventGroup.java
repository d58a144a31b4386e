package unnamed;

import java.util.List;

/**
 * Data transport's LogSourceMetrics: the dropped-event counts (DroppedEvent) of one log source.
 */
public final class LogEventGroup {
    /**
     * Read where the build inlined the builder's class setup; the value is not used.
     */
    public static int defaultValue;

    public final String logSource;
    public final List logEventDropped;

    /**
     * The list is stored as given, not copied.
     */
    public LogEventGroup(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
