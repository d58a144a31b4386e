/*
 * A pending result whose callbacks run on the main thread's looper and whose failure value is
 * simply the failing Status itself.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class BrokerPendingResult extends BasePendingResult {
    public BrokerPendingResult() {
        super(Looper.getMainLooper());
    }

    // A failed result is its status.
    @Override
    protected Result createFailedResult(Status status) {
        return status;
    }
}
