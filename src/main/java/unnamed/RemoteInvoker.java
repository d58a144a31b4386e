package unnamed;

import android.os.RemoteException;

/**
 * gms RemoteCall: the body of an API call, run on the connected client, completing source.
 */
public interface RemoteInvoker {
    void accept(ApiClient client, CompletionSource source) throws RemoteException;
}
