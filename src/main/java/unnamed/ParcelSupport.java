package unnamed;

/**
 * The connection state a session controller reports to its service on connect.
 */
public final class ParcelSupport {
    /**
     * A constant: every connect reports 0.
     */
    public static final int STATE = 0;

    private ParcelSupport() {
    }
}
