/*
 * Base pending result delivered on the main looper. Unless strict is set, executeTask requires the
 * config's pendingCallbacks to be empty and walks its listenerEntries. It then runs the subclass's
 * performOperation while holding the config lock. A ResultException becomes a StatusResult of kind
 * 1 with status code 2100, the same result type that createFailedResult builds. getCallback lazily
 * creates one ProgressCallback of kind 16 bound to this result.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

public abstract class PendingResultImpl extends BasePendingResult {
    public ProgressCallback callback;
    public final ResultConfig config;
    public final boolean strict;

    public PendingResultImpl(ResultConfig config, boolean strict) {
        super(Looper.getMainLooper());
        this.config = config;
        this.strict = strict;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result createFailedResult(Status status) {
        return new StatusResult(status, (byte) 1);
    }

    public final ProgressListener getCallback() {
        ProgressCallback progressCallback = this.callback;
        // Created on first use and then reused for later calls.
        if (progressCallback == null) {
            progressCallback = new ProgressCallback(this, (byte) 16);
            this.callback = progressCallback;
        }
        return progressCallback;
    }

    public final void executeTask() {
        if (!this.strict) {
            Iterator it = this.config.pendingCallbacks.iterator();
            if (!it.hasNext()) {
                Iterator<RemoteMediaClient.Callback> it2 = this.config.listenerEntries.iterator();
                while (it2.hasNext()) {
                    RemoteMediaClient.Callback next = it2.next();
                    next.getClass();
                }
            } else {
                // A non-empty pendingCallbacks ends the task with the exception built by
                // ToastHelper.unexpectedElement, and performOperation never runs.
                throw ToastHelper.unexpectedElement(it);
            }
        }
        try {
            synchronized (this.config.lock) {
                performOperation();
            }
        } catch (ResultException e) {
            Status status = new Status(2100, null);
            setResult(new StatusResult(status, (byte) 1));
        }
    }

    public abstract void performOperation() throws ResultException;
}
