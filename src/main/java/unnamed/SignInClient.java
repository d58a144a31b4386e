package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * gms GoogleApiManager's connection to one API: its client, its manager, and the calls waiting for
 * the connection, which fail when the connection or its sign-in fails.
 */
public final class SignInClient {
    public final ClientApi api;
    public final SignInOwner config;
    public final Queue<ClientCallHandler> pendingCalls = new ArrayDeque<>();

    public SignInClient(ClientApi api, SignInOwner config) {
        this.api = api;
        this.config = config;
    }

    /**
     * Fails every waiting call with the exception when there is one, else with the connection's
     * error as a status.
     */
    public void onSignInError(ConnectionResult result, Exception exception) {
        // Each call is removed before it is failed, so no call fails twice and the queue ends
        // empty.
        while (!this.pendingCalls.isEmpty()) {
            ClientCallHandler call = this.pendingCalls.remove();
            // When an exception is given, it wins over the connection result.
            if (exception != null) {
                call.failWithException(exception);
            } else {
                call.failWithStatus(new Status(result, null));
            }
        }
    }
}
