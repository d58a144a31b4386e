/*
 * Abstract base for a call run against an ApiConnection. Subclasses report whether the call can
 * run and which features it needs, run it on the client, and report failure either as a Status or
 * as an exception.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ClientCallHandler {
    public final byte mode;

    public ClientCallHandler(int i) {
        // Only the low 8 bits of the argument are kept.
        this.mode = (byte) i;
    }

    public static Status remoteExceptionToStatus(RemoteException remoteException) {
        StringBuilder sb = new StringBuilder(remoteException.getClass().getSimpleName());
        sb.append(": ");
        sb.append(remoteException.getLocalizedMessage());
        // The message is the exception's simple class name and message, and a missing message
        // appears as "null". The Status always carries code 19.
        return new Status(19, sb.toString());
    }

    public abstract boolean isAvailable(ApiConnection connection);

    public abstract Feature[] getFeatures(ApiConnection connection);

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exc);

    public abstract void runOnClient(ApiConnection connection) throws DeadObjectException;

    public abstract void notifyListener(ApiSpec spec, boolean z);
}
