package unnamed;

/**
 * The same pair (CacheEntry2), under the name the caller uses.
 */
public final class yo0 extends CacheEntry2 {
    public yo0(Object first, Object second) {
        super(first, second);
    }
}
