/*
 * Resumes a wrapped continuation with a value while keeping per-thread context state consistent
 * around the resume. A thread-local may hold a pending pair of context and saved state; onNext
 * restores and clears it first, then switches the continuation's context, resumes, and restores
 * the previous state on both the normal and the throwing path.
 */
package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContextSubscriber extends Subscriber {
    public ThreadLocal contextHolder;

    // Clears the pending saved state; returns whether one was set
    public final boolean clearIfSet() {
        ThreadLocal threadLocal = contextHolder;
        if (threadLocal.get() == null) {
            return false;
        }
        threadLocal.set(null);
        return true;
    }

    public ThreadLocalContextSubscriber(CoroutineContext scopeHandle, Continuation continuation) {
        super(scopeHandle, continuation);
    }

    @Override
    public final void onNext(Object value) {
        ThreadLocal threadLocal = contextHolder;
        Pair savedState = (Pair) threadLocal.get();
        if (savedState != null) {
            ViewModelScope.restoreContext((CoroutineContext) savedState.getFirst(), savedState.getSecond());
            threadLocal.set(null);
        }
        Object result = CoroutineStates.recoverResult(value);
        Continuation continuation = this.continuation;
        CoroutineContext context = continuation.getContext();
        Object previousState = ViewModelScope.updateContext(context, null);
        // A subscriber is looked up only when updateContext returned something other than
        // NO_CONTEXT; otherwise it stays null.
        ThreadLocalContextSubscriber subscriber = previousState != ViewModelScope.NO_CONTEXT ? ContextUtils.findSubscriber(continuation, context, previousState) : null;
        try {
            continuation.resumeWith(result);
        } catch (Throwable th) {
            // Restores when no subscriber was found, or when the one found still had a pending
            // state, which clearIfSet also clears; otherwise the context is left as it is.
            if (subscriber == null || subscriber.clearIfSet()) {
                ViewModelScope.restoreContext(context, previousState);
            }
            throw th;
        }
        if (subscriber == null || subscriber.clearIfSet()) {
            ViewModelScope.restoreContext(context, previousState);
        }
    }
}
