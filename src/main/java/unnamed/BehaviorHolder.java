package unnamed;

/**
 * Holds the sheet behavior a posted runnable works on.
 */
public final class BehaviorHolder {
    /**
     * Public and non-final, so it can be set after construction.
     */
    public Object behavior;
}
