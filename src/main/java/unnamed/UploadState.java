package unnamed;

/**
 * Data transport's TimeWindow: the span the client metrics cover, from the last metrics upload to
 * now, in milliseconds since the epoch.
 */
public final class UploadState {
    public final long startMs;
    public final long endMs;

    /**
     * There is no check that startMs is not after endMs; both are stored as given.
     */
    public UploadState(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
