/*
 * Handles a failed Google API connection for one ApiKey. onConnectionFailed posts the result to
 * the owner's handler as a PlayerController of kind 9. onSignInFailed finds the SignInClient
 * registered under the key in owner.sessions, logs the failure through the client's api and
 * reports it with onSignInError.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class SignInFailureHandler implements OnConnectionFailedListener {
    public final SignInOwner owner;
    public final ClientApi clientApi;
    public final ApiKey listener;
    public IAccountAccessor client;
    public Set callbacks;
    public boolean signingIn;

    public SignInFailureHandler(SignInOwner signInOwner, ClientApi clientApi, ApiKey listener) {
        this.owner = signInOwner;
        this.client = null;
        this.callbacks = null;
        this.signingIn = false;
        this.clientApi = clientApi;
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.owner.handler.post(new PlayerController(this, result, (byte) 9, false));
    }

    public final void onSignInFailed(ConnectionResult result) {
        SignInClient client = (SignInClient) this.owner.sessions.get(this.listener);
        // If no client is registered under the key, nothing is logged or reported.
        if (client != null) {
            // The main-thread check against the client's handler comes before any client state is
            // touched.
            Delay.ensureMainThread(client.config.handler);
            ClientApi api = client.api;
            api.log("onSignInFailed for " + api.getClass().getName() + " with " + String.valueOf(result));
            client.onSignInError(result, null);
        }
    }
}
