package unnamed;

import com.google.android.gms.cast.internal.zzn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The body of CastApiClient.sendRequest (kind 1): asks the Cast service for the flags of the given
 * namespaces and completes the source with its answer. It hands on to the Cast library's own client
 * for this call, which connects to Play services itself.
 */
public final class RemoteCall implements RemoteInvoker {
    public final CastApiClient owner;
    public final String[] namespaces;
    public final byte kind;

    public RemoteCall(CastApiClient owner, String[] namespaces, byte kind) {
        this.owner = owner;
        this.namespaces = namespaces;
        this.kind = kind;
    }

    @Override
    public void accept(ApiClient client, TaskCompletionSource source) {
        // The client passed in is not used, and a new zzn is built from the owner's context on
        // each call.
        Task task = new zzn(this.owner.context).zza(this.namespaces);
        // kind is not consulted, and both success and failure of the task are forwarded to source.
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                source.setResult(done.getResult());
            } else {
                source.setException(done.getException());
            }
        });
    }
}
