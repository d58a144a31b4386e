package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * gms GoogleApi: an API bound to a context, which runs the calls built with RequestBuilder and
 * hands back their task.
 */
public class ApiClientBase {
    public final Context context;
    public final ApiSpec apiSpec;

    public ApiClientBase(Context context, ApiSpec apiSpec, Api.ApiOptions options, GoogleApi.Settings settings) {
        // The application context is kept, so the API holds no activity.
        this.context = context.getApplicationContext();
        this.apiSpec = apiSpec;
    }

    /**
     * Runs the built call (callType 0 read, 1 write) and returns its task. This copy keeps no
     * connection of its own, so the call's invoker gets no client and reaches its service itself.
     */
    public Task submit(int callType, RequestBuilder call) {
        // The returned task completes only through this source, from the invoker or below.
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            ((RemoteInvoker) ((RequestBuilder) call.delegate).call).accept(null, source);
        } catch (RemoteException e) {
            // A remote failure ends as a failed task carrying its status, not as a thrown
            // exception.
            source.setException(new ApiException(ClientCallHandler.remoteExceptionToStatus(e)));
        }
        return source.getTask();
    }
}
