package unnamed;

import com.google.android.datatransport.Priority;

/**
 * Data transport's TransportContext.Builder. The build merged it with other small classes: the
 * kind and flag of the constructor chose among them and mean nothing here.
 */
public final class TransportContextBuilder {
    public String backendName;
    public byte[] payload;
    public Priority priority;

    public TransportContextBuilder(byte kind, boolean flag) {
    }

    public final TransportContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    /**
     * Only the backend name has a setter; payload and priority go in as they stand, null unless
     * assigned directly.
     */
    public final TransportContext build() {
        return new TransportContext(backendName, payload, priority);
    }
}
