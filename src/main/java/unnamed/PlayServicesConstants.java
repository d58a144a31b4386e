package unnamed;

/**
 * The Play services version this app is built against (GoogleApiAvailability's constant).
 */
public final class PlayServicesConstants {
    /**
     * A compile-time constant, so it holds the value of the library built against.
     */
    public static final int versionCode = com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private PlayServicesConstants() {
    }
}
