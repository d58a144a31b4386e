package unnamed;

import java.util.Set;

/**
 * Reports a failed connection to the sign-in session registered under listener.
 */
public final class SignInFailureHandler implements SignInListener {
    public final SignInOwner owner;
    public final ClientApi clientApi;
    public final ClientKey listener;
    public AccountAccessor client;
    public Set callbacks;
    public boolean signingIn;

    public SignInFailureHandler(SignInOwner signInOwner, ClientApi clientApi, ClientKey listener) {
        this.owner = signInOwner;
        this.client = null;
        this.callbacks = null;
        this.signingIn = false;
        this.clientApi = clientApi;
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus result) {
        // Moved to the owner's handler, so the failure is processed on that handler's thread
        // rather than on the caller's.
        this.owner.handler.post(new PlayerController(this, result, (byte) 9, false));
    }

    public final void onSignInFailed(ConnectionStatus result) {
        SignInClient client = (SignInClient) this.owner.sessions.get(this.listener);
        // A session removed in the meantime is ignored.
        if (client != null) {
            // Asserts the main thread before the session's error handling runs.
            Delay.ensureMainThread(client.config.lock);
            ClientApi api = client.api;
            api.log("onSignInFailed for " + api.getClass().getName() + " with " + String.valueOf(result));
            client.onSignInError(result, null);
        }
    }
}
