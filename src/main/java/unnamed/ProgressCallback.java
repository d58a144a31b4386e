package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * The listener a Cast media request hands to the media channel (kind 16): the request's answer
 * becomes the result of its PendingResultImpl.
 */
public final class ProgressCallback implements ProgressListener {
    public final PendingResultImpl owner;
    public final byte kind;

    public ProgressCallback(PendingResultImpl owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgress(String str, long j, long j2, long j3) {
    }

    @Override
    public void onEvent(String str, long requestId, int statusCode, Object payload, long j2, long j3) {
        // Only the status code reaches the result, and the payload and request id are dropped.
        this.owner.setResult(new StatusResult(new Status(statusCode), (byte) 1));
    }
}
