/*
 * Mutable builder filled field by field. build() passes the current values, including the same
 * metadata map object, to a new EventRecord without checking any of them.
 */
package unnamed;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/**
 * Data transport's EventInternal.Builder.
 */
public final class EventBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map metadata;

    public final EventRecord build() {
        return new EventRecord(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
