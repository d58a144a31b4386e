package unnamed;

/**
 * Base of a kotlinx job state: whether it is active and whether it completed with an exception.
 */
public abstract class AbstractJob {
    /**
     * Each job state reports activity and exceptional completion itself.
     */
    public abstract boolean isActive();

    public abstract AbstractJob self();

    public abstract boolean isCompletedExceptionally();
}
