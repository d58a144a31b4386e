package unnamed;

/**
 * gms GoogleApiManager's connection to one API: the client its calls run on.
 */
public final class ApiConnection {
    public final ApiClient client;

    /**
     * The client stays the same for the life of the connection.
     */
    public ApiConnection(ApiClient client) {
        this.client = client;
    }
}
