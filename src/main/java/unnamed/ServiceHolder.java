package unnamed;

/**
 * Holds one StoreService reference, set once.
 */
public final class ServiceHolder {
    public final StoreService service;

    public ServiceHolder(StoreService service) {
        this.service = service;
    }
}
