package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * kotlinx's JobNode: a handler that a job calls once it completes, with the cause (null when it
 * completed normally).
 */
public abstract class DisposableNode implements Function1 {
    /**
     * cause is null on normal completion, otherwise the failure or the cancellation.
     */
    public abstract void onCompletion(Throwable cause);
}
