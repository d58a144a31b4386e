package unnamed;

/**
 * A task waiting for a session's connection; target completes it with the status event.
 */
public final class PendingTask {
    public final CompletionSource target;

    public PendingTask(CompletionSource target) {
        this.target = target;
    }
}
