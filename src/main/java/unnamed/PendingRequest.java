/*
 * Abstract request tied to an ApiClient and carrying a request code and extras; subclasses decide
 * readiness and how a ConnectionResult is handled. cancel() sets cancelled from its initial TRUE
 * to null, then removes the request from the owner's pendingRequests.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class PendingRequest {
    public final int requestCode;
    public boolean finished;
    public final ApiClient owner;
    public Boolean cancelled;
    public final Bundle extras;
    public final ApiClient ownerRef;

    public PendingRequest(ApiClient owner, int requestCode, Bundle extras) {
        this.owner = owner;
        Boolean bool = Boolean.TRUE;
        this.ownerRef = owner;
        this.cancelled = bool;
        this.finished = false;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    public final void cancel() {
        synchronized (this) {
            this.cancelled = null;
        }
        // Each step takes its own lock, first this object and then the owner's collection, and
        // never holds both at once.
        synchronized (this.ownerRef.pendingRequests) {
            this.ownerRef.pendingRequests.remove(this);
        }
    }

    public abstract void handleResult(ConnectionResult result);

    public abstract boolean isReady();
}
