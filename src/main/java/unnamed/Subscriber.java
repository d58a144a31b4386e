package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * kotlinx's ScopeCoroutine (the coroutine of withContext and coroutineScope), with the member names
 * the callers use: delegate and continuation are its caller's continuation (uCont),
 * handleCompletion is afterCompletion, and resumeWithResult and onNext are afterResume.
 */
public class Subscriber extends ScopeCoroutine<Object> {
    /**
     * Both fields hold the same continuation passed to the constructor.
     */
    public final Continuation delegate;
    public final Continuation continuation;

    public Subscriber(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
        this.delegate = continuation;
        this.continuation = continuation;
    }

    /**
     * The coroutine's state, its result once it has completed.
     */
    public final Object result() {
        // Before completion this is the running state, not a result.
        return getState$kotlinx_coroutines_core();
    }

    @Override
    protected final void afterCompletion(Object state) {
        // Goes through handleCompletion so a subclass can override it and still reach super's.
        handleCompletion(state);
    }

    @Override
    protected final void afterResume(Object state) {
        resumeWithResult(state);
    }

    public void handleCompletion(Object state) {
        super.afterCompletion(state);
    }

    /**
     * Resume passes through onNext, so overriding either one changes how the caller resumes.
     */
    public void resumeWithResult(Object state) {
        onNext(state);
    }

    public void onNext(Object state) {
        super.afterResume(state);
    }
}
