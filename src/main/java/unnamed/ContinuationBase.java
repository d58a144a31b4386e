package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's ContinuationImpl: the state of a suspended call, resumed through invokeSuspend.
 */
public abstract class ContinuationBase extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
