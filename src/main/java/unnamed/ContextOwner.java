package unnamed;

/**
 * Something registered with the ContextRegistry for an API, refreshed when its state changes.
 */
public abstract class ContextOwner {
    public ApiSpec apiSpec;

    public abstract void refresh();
}
