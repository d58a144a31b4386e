package unnamed;

/**
 * Base of NetworkConnectionInfo: data transport's cct NetworkConnectionInfo, whose fields the
 * subclass holds.
 */
public abstract class NetworkInfo2 {
}
