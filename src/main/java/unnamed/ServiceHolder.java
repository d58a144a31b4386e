package unnamed;

/**
 * Wraps a single CatalogStore, fixed at construction, so that it can be passed around as one
 * object.
 */
public final class ServiceHolder {
    public final CatalogStore service;

    public ServiceHolder(CatalogStore service) {
        this.service = service;
    }
}
