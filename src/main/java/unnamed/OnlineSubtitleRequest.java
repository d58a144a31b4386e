package unnamed;

/**
 * A subtitle search result (the R8-merged base CloseHelper) that failed, with the reason the
 * subtitle service gave.
 */
public final class OnlineSubtitleRequest extends CloseHelper {
    /** The reasons, in the order the messages are chosen by. */
    public enum Error {
        UNAVAILABLE,
        NOT_FOUND,
        QUOTA,
        NETWORK
    }

    public final Error error;

    public OnlineSubtitleRequest(Error error) {
        // Every failed result builds its base with kind 0; error alone tells failures apart.
        super((byte) 0);
        this.error = error;
    }
}
