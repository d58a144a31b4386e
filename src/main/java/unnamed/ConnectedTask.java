package unnamed;

/**
 * gms BaseGmsClient's message that the service is bound, with its status code (0 success), handled
 * on the client's handler.
 */
public final class ConnectedTask {
    public final BaseGmsClient client;
    /**
     * 0 means the bind succeeded; any other value is a failure code.
     */
    public final int statusCode;

    public ConnectedTask(BaseGmsClient client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }
}
