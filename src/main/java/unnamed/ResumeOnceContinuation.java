/*
 * Continuation that settles a race between an awaiting caller and an arriving completion through
 * one _decision field updated by compare-and-swap via Unsafe. If completion wins, the state
 * becomes resumed, and awaitResult returns the stored result directly or rethrows an exceptional
 * completion's cause. If the awaiter wins, the state becomes suspended, and the later completion
 * dispatches the result to the delegate continuation. A second suspension or a second resumption
 * throws an illegal-state error.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ResumeOnceContinuation extends Subscriber {
    public static final long DECISION_OFFSET;
    // 0 = undecided, 1 = suspended, 2 = resumed
    private volatile int _decision = 0;

    static {
        try {
            // The field offset lets compareAndSwapInt update _decision atomically; any lookup
            // failure is rethrown unchecked during class initialisation.
            DECISION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public ResumeOnceContinuation(CoroutineContext scopeHandle, Continuation continuation) {
        super(scopeHandle, continuation);
    }

    public final Object awaitResult() {
        // The loop repeats only when the swap loses to a concurrent resume, and then rereads the
        // new decision.
        while (true) {
            int i = this._decision;
            if (i != 0) {
                if (i == 2) {
                    Object Q = JobSupportKt.unboxState(result());
                    if (Q instanceof CompletedExceptionally) {
                        throw rethrow(((CompletedExceptionally) Q).cause);
                    }
                    return Q;
                }
                PlayerCallbacks.throwIllegalState("Already suspended");
                return null;
            } else if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, 0, 1)) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }

    @Override
    public final void handleCompletion(Object obj) {
        resumeWithResult(obj);
    }

    @Override
    public final void resumeWithResult(Object obj) {
        while (true) {
            int i = this._decision;
            if (i != 0) {
                if (i == 1) {
                    // Suspended means the awaiter already returned COROUTINE_SUSPENDED, so the
                    // result goes out through the delegate's interceptor with cancellation
                    // respected.
                    DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.delegate), CoroutineStates.recoverResult(obj));
                    return;
                } else {
                    PlayerCallbacks.throwIllegalState("Already resumed");
                    return;
                }
            } else if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, 0, 2)) {
                return;
            }
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
