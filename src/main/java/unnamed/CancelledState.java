package unnamed;

/**
 * Guava's AbstractFuture.Cancellation: a cancelled future's state, saying whether cancel asked to
 * interrupt the running task.
 */
public final class CancelledState {
    /**
     * Only records what cancel asked; this class interrupts nothing.
     */
    public final boolean interruptIfRunning;

    public CancelledState(boolean interruptIfRunning) {
        this.interruptIfRunning = interruptIfRunning;
    }
}
