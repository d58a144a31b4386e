package unnamed;

/**
 * The Cast media channel's queue state: the receiver's queue sequence number, the request waiting
 * for an answer and the holder of the queue listeners.
 */
public final class RemoteQueueSession {
    public final LogHelper logger = new LogHelper("MediaControlChannel", null);
    public final Holder listenerHolder = new Holder();
    public Object pendingRequest;
    public int sequenceNumber;

    /**
     * Holds the channel's ListenerRegistry once it has one.
     */
    public static final class Holder {
        /**
         * This is null until the channel has a ListenerRegistry, and readers cast it to its type.
         */
        public Object value;
    }
}
