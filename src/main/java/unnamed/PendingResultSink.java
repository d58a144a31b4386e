package unnamed;

import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * gms ResultHolder of a Cast connect call; deliver(result) is its setResult.
 */
public interface PendingResultSink extends BaseImplementation.ResultHolder<ConnectResult> {
    /**
     * Only forwards to setResult; no checks of its own.
     */
    default void deliver(ConnectResult result) {
        setResult(result);
    }
}
