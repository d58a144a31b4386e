package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda, under the name StalkerPortalLoader uses.
 */
public abstract class SuspendTask extends SuspendLambda {
    /**
     * completion is handed the task's result or failure once the task ends.
     */
    public SuspendTask(Continuation completion) {
        super(completion);
    }
}
