/*
 * Immutable record of one stored event: transport name, optional code, encoded payload, wall-clock
 * and uptime timestamps in milliseconds, and a metadata map. The map is held by reference, so
 * EventStore.loadBatch adds entries to it after construction.
 */
package unnamed;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/**
 * Data transport's EventInternal: one event as the event store keeps it. Built by EventBuilder.
 */
public final class EventRecord {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public EventRecord(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
