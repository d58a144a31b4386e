/*
 * Holds the outcome of connecting to a Cast receiver application as a fixed value object. The
 * constructor stores each field without checks, and each getter returns its field unchanged, so
 * nulls passed in come back out as null.
 */
package unnamed;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Status;

/**
 * The result of connecting to a Cast receiver application.
 */
public final class ConnectResult implements Cast.ApplicationConnectionResult {
    public final Status status;
    public final ApplicationMetadata metadata;
    public final String sessionId;
    public final String applicationStatus;
    /**
     * Per the Cast API meaning of getWasLaunched: true when the connection started the receiver
     * application rather than joining one that was already running.
     */
    public final boolean wasLaunched;

    public ConnectResult(Status status, ApplicationMetadata metadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        this.status = status;
        this.metadata = metadata;
        this.sessionId = sessionId;
        this.applicationStatus = applicationStatus;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public ApplicationMetadata getApplicationMetadata() {
        return this.metadata;
    }

    @Override
    public String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public boolean getWasLaunched() {
        return this.wasLaunched;
    }
}
