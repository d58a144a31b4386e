package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task waiting for a session's connection; target completes it with the status event.
 */
public final class PendingTask {
    /**
     * A TaskCompletionSource completes at most once, with one result.
     */
    public final TaskCompletionSource target;

    public PendingTask(TaskCompletionSource target) {
        this.target = target;
    }
}
