package unnamed;

/**
 * A Cast session's controller: its remote service, the listener and the pending task told when the
 * service connects.
 */
public final class SessionController {
    /**
     * One logger is shared by every controller.
     */
    public static final LogHelper logger = new LogHelper("SessionController", null);
    public RemoteService service;
    public ConnectionListener listener;
    public PendingTask pendingTask;
}
