package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda, under the name MainActivityCoroutine and ViewUpdater use.
 */
public abstract class SuspendBlock extends SuspendLambda {
    /**
     * completion receives the block's result or failure when it ends.
     */
    public SuspendBlock(Continuation completion) {
        super(completion);
    }
}
