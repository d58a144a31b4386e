package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda, under the name MainActivityBackgroundJob and ReplayPickerDialog use; some
 * callers name create e.
 */
public abstract class ContinuationImpl extends SuspendLambda {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }

    @Override
    public Continuation create(Continuation completion, Object receiver) {
        return e(completion, receiver);
    }

    /**
     * create under its short name.
     */
    public Continuation e(Continuation completion, Object receiver) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
