package unnamed;

import java.util.List;

/**
 * Data transport's ClientMetrics.Builder: window, log-source groups, store metrics and app
 * namespace, filled while the store's metrics are read.
 */
public final class MetricsBuilder {
    /**
     * Each field stays null until the reading of the store sets it.
     */
    public UploadState header;
    public List entries;
    public EventSource summary;
    public String name;
}
