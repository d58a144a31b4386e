package unnamed;

/**
 * The side of a session provider (AppConfig) that the Cast framework talks to.
 */
public final class ConfigCallback {
    /**
     * Fixed for this callback's lifetime.
     */
    public final AppConfig provider;

    public ConfigCallback(AppConfig provider) {
        this.provider = provider;
    }
}
