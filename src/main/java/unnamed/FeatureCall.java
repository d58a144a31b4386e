/*
 * Runs one remote API call against a connected client and reports the outcome through a
 * TaskCompletionSource. runOnClient takes the invoker from the request builder's delegate and
 * hands it the connection's client together with the completion source. Failures reach the same
 * source, either as an ApiException built from a Status or as the raw exception. notifyListener
 * records the source in the spec's pending-results map and attaches a completion listener, so the
 * source is the single handle that links the call, its failure paths and that bookkeeping.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class FeatureCall extends ClientCallHandler {
    public final TaskCompletionSource completionSource;
    public final RequestBuilder feature;
    public final TextMatcher errorMapper;

    public FeatureCall(int callType, RequestBuilder requestBuilder, TaskCompletionSource source, TextMatcher textMatcher) {
        super(callType);
        this.completionSource = source;
        this.feature = requestBuilder;
        this.errorMapper = textMatcher;
        // Call type 2 may not be combined with auto-resolving missing features; the trailing throw
        // null makes sure the constructor never completes on this path.
        if (callType == 2 && requestBuilder.autoResolveMissingFeatures) {
            PlayerCallbacks.throwIllegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final boolean isAvailable(ApiConnection connection) {
        // Reports the request's auto-resolve flag rather than checking the connection.
        return this.feature.autoResolveMissingFeatures;
    }

    @Override
    public final Feature[] getFeatures(ApiConnection connection) {
        return this.feature.features;
    }

    @Override
    public final void failWithStatus(Status status) {
        // Dereferences the mapper, so a null mapper throws NullPointerException before the task is
        // failed.
        this.errorMapper.getClass();
        // A status that carries a resolution becomes a ResolvableApiException; any other status
        // becomes a plain ApiException.
        this.completionSource.setException(status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status));
    }

    @Override
    public final void failWithException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override
    public final void runOnClient(ApiConnection connection) throws DeadObjectException {
        TaskCompletionSource source = this.completionSource;
        try {
            RequestBuilder requestBuilder = this.feature;
            ApiClient remoteClient = connection.client;
            ((RemoteInvoker) ((RequestBuilder) requestBuilder.delegate).call).accept(remoteClient, source);
        } catch (DeadObjectException e) {
            // DeadObjectException is a RemoteException, so it must be caught first; it is rethrown
            // to the caller instead of failing the task.
            throw e;
        } catch (RemoteException e2) {
            // Other remote failures are converted to a Status and then go through the same
            // exception mapping as failWithStatus.
            failWithStatus(ClientCallHandler.remoteExceptionToStatus(e2));
        } catch (RuntimeException e3) {
            // Runtime errors thrown by the invoker fail the task with the original exception.
            source.setException(e3);
        }
    }

    @Override
    public final void notifyListener(ApiSpec apiSpec, boolean value) {
        Map pendingResults = (Map) apiSpec.pendingResults;
        TaskCompletionSource source = this.completionSource;
        // The source is stored as the key, so the entry stays tied to this call's task.
        pendingResults.put(source, Boolean.valueOf(value));
        // The listener is built from the same spec and source, with kind 25, and runs once the
        // task completes.
        source.getTask().addOnCompleteListener(new ApiSpec(apiSpec, source, (byte) 25));
    }
}
