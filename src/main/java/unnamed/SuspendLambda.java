package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin's SuspendLambda: a suspend lambda (receiver, continuation) that kotlinx's launch and
 * withContext run on the dispatcher they are given. create takes the completion first, as the
 * callers write it. It extends Kotlin's ContinuationImpl (SuspendLambda's own base) because the
 * callers' raw Function2 types cannot be mixed with SuspendLambda's Function<Object>.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.ContinuationImpl implements Function2 {
    public SuspendLambda(Continuation completion) {
        super(completion);
    }

    /**
     * A fresh copy of this lambda that hands its result or failure to completion.
     */
    public abstract Continuation create(Continuation completion, Object receiver);

    /**
     * The create that kotlinx calls when it starts the lambda.
     */
    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        // Swaps the arguments into the order the subclasses implement.
        return create(completion, receiver);
    }

    /**
     * Runs the body at once on the current thread and returns its result.
     */
    public final Object execute() {
        // Passes Unit as the resume value; the body runs directly, with no dispatcher involved.
        return invokeSuspend(Unit.INSTANCE);
    }
}
