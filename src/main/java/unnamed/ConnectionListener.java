package unnamed;

import android.os.RemoteException;

/**
 * Told when a session controller's service connects.
 */
public interface ConnectionListener {
    /**
     * Implementations may throw RemoteException; callers must handle it.
     */
    void notifyConnected() throws RemoteException;
}
