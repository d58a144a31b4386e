package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A gms Result carrying only its status (kind 1: a Cast media request's result).
 */
public final class StatusResult implements Result {
    public final Status status;
    /**
     * Tells which result this is; getStatus returns the status whatever the kind.
     */
    public final byte kind;

    public StatusResult(Status status, byte kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
