package unnamed;

/**
 * kotlinx's Incomplete: a job state that is not final yet.
 */
public interface ActiveState {
    /**
     * True while the job in this state is still active.
     */
    boolean isActive();
}
