package unnamed;

/**
 * GooglePlayServicesUtil's version constant, the same as PlayServicesConstants.versionCode.
 */
public final class PlayServicesUtil {
    /**
     * Aliases PlayServicesConstants.versionCode, so both names give one value.
     */
    public static final int versionCode = PlayServicesConstants.versionCode;

    private PlayServicesUtil() {
    }
}
