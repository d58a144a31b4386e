package unnamed;

/**
 * Reusable entry; obtain takes one from the pool of 20 or builds a new one when the pool is empty.
 */
public final class PooledEntry {
    public static final zp0 pool = new zp0(20);
    public int type;
    public zk0 left;
    public zk0 right;

    public static PooledEntry obtain() {
        PooledEntry entry = (PooledEntry) pool.a();
        return entry == null ? new PooledEntry() : entry;
    }
}
