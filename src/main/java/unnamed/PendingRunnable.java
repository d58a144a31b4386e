package unnamed;

/**
 * A runnable waiting to be run once (androidx activity's report-fully-drawn executor).
 */
public final class PendingRunnable {
    /**
     * A plain field with no synchronization of its own.
     */
    public Runnable runnable;
}
