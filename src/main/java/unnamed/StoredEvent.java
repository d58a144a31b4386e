package unnamed;

/**
 * Data transport's PersistedEvent: an event read back from the store with its row id and context.
 */
public final class StoredEvent {
    /**
     * The store's row id, kept with the context and event read from that row.
     */
    public final long id;
    public final TransportContext transportContext;
    public final EventRecord event;

    public StoredEvent(long id, TransportContext transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
