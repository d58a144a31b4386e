package unnamed;

import java.util.List;

/**
 * Data transport's ClientMetrics: what the event store reports about itself (MetricsReportEncoder
 * writes it).
 */
public final class MetricsSnapshot {
    /**
     * Read where the build inlined the builder's class setup; the value is not used.
     */
    public static int VERSION;

    public final UploadState window;
    public final List logSourceMetrics;
    public final EventSource globalMetrics;
    public final String appNamespace;

    public MetricsSnapshot(UploadState window, List logSourceMetrics, EventSource globalMetrics, String appNamespace) {
        // Held as given: the list is not copied, so later changes to it show here.
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
