package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * gms RemoteCall: the body of an API call, run on the connected client, completing source.
 */
public interface RemoteInvoker {
    /**
     * This may throw RemoteException when the call to the remote service fails.
     */
    void accept(ApiClient client, TaskCompletionSource source) throws RemoteException;
}
