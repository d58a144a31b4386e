/*
 * ProgressListener that wraps an optional delegate for a RemoteQueueSession. In both modes,
 * onProgress is forwarded unchanged. onEvent first does mode-specific work on the session and then
 * forwards the event. Mode 0 clears the session's pending request. Other modes react to status
 * 2001 by logging the local sequence number and asking every registered QueueListener to refresh.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SequenceSyncListener implements ProgressListener {
    /**
     * Mode 0 ends a pending request; any other mode watches for status 2001.
     */
    public final byte mode;
    public final RemoteQueueSession owner;
    public final ProgressListener delegate;

    public SequenceSyncListener(RemoteQueueSession session, ProgressListener progressListener, byte mode) {
        this.mode = mode;
        this.owner = session;
        this.delegate = progressListener;
    }

    @Override // unnamed.ProgressListener
    public final void onProgress(String str, long first, long second, long third) {
        switch (this.mode) {
            case 0:
                ProgressListener progressListener = this.delegate;
                if (progressListener != null) {
                    progressListener.onProgress(str, first, second, third);
                }
                break;
            default:
                ProgressListener progressListener2 = this.delegate;
                if (progressListener2 != null) {
                    progressListener2.onProgress(str, first, second, third);
                }
                break;
        }
    }

    @Override // unnamed.ProgressListener
    public final void onEvent(String lookupResult, long value, int statusCode, Object payload, long extra, long extra2) {
        RemoteQueueSession session = this.owner;
        switch (this.mode) {
            case 0:
                // pendingRequest is cleared before the delegate runs, so the delegate already sees
                // no pending request.
                session.pendingRequest = null;
                ProgressListener progressListener = this.delegate;
                if (progressListener != null) {
                    progressListener.onEvent(lookupResult, value, statusCode, payload, extra, extra2);
                }
                break;
            default:
                // For status 2001, a warning with the current local sequence number is logged, and
                // each registered QueueListener is refreshed before the delegate sees the event.
                if (statusCode == 2001) {
                    Object[] objArr = {session.sequenceNumber};
                    LogHelper logHelper = session.logger;
                    Log.w(logHelper.tag, logHelper.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", objArr));
                    // A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                    // removed during refresh do not disturb the loop.
                    for (QueueListener listener : (CopyOnWriteArrayList<QueueListener>) ((ListenerRegistry) session.listenerHolder.value).listeners) {
                        listener.refresh();
                    }
                    statusCode = 2001;
                }
                // With no delegate, the event is handled only here.
                if (this.delegate != null) {
                    this.delegate.onEvent(lookupResult, value, statusCode, payload, extra, extra2);
                }
                break;
        }
    }
}
