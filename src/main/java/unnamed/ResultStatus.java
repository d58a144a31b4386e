package unnamed;

/**
 * A status code for a session event (3: connected).
 */
public final class ResultStatus {
    /**
     * The code is fixed when the status is created and never changes.
     */
    public final int code;

    public ResultStatus(int code) {
        this.code = code;
    }
}
