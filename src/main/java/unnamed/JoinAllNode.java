/*
 * Completion handler for one deferred job in a DeferredGroup whose results are awaited together.
 * On failure it resumes the shared continuation with the error and, if a disposer is set, disposes
 * the group's other handles. On success it decrements the group's shared pending counter. The call
 * that brings the counter to zero collects every job's result in array order and resumes the
 * continuation with that list. setDisposer may be called at any time; a disposer that is still
 * unset when an error arrives is simply not used.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupportKt;

public final class JoinAllNode extends DisposableNode {
    public DisposableHandle handle;
    public final DeferredGroup state;
    public final PendingContinuation continuation;
    /**
     * Volatile so that a disposer stored by setDisposer is seen by whichever thread runs
     * onCompletion.
     */
    private volatile Object _disposer;

    public JoinAllNode(DeferredGroup group, PendingContinuation continuation) {
        this.state = group;
        this.continuation = continuation;
        this._disposer = null;
    }

    @Override
    public final Object invoke(Object obj) {
        onCompletion((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override // unnamed.DisposableNode
    public final void onCompletion(Throwable th) {
        try {
            if (th != null) {
                // Only a non-null token from tryResumeWithError leads to completing the resume and
                // disposing the rest. A null result leaves everything untouched.
                if (this.continuation.tryResumeWithError(th) != null) {
                    PendingContinuation pending = this.continuation;
                    pending.completeResume(pending.resumeToken);
                    CancelDisposer disposer = (CancelDisposer) this._disposer;
                    if (disposer != null) {
                        disposer.disposeAll();
                        return;
                    }
                    return;
                }
                return;
            }
            // Every successful job decrements the shared counter. Only the job that reaches zero
            // builds the result, so results are gathered once, after all jobs are done.
            if (DeferredGroup.PENDING_COUNT.decrementAndGet(this.state) == 0) {
                PendingContinuation pending2 = this.continuation;
                DeferredJob[] deferreds = this.state.deferreds;
                ArrayList arrayList = new ArrayList(deferreds.length);
                // Results follow the order of the deferreds array, not the order in which jobs
                // completed. A job still incomplete stops with an illegal-state error, and an
                // exceptional one rethrows its cause.
                for (DeferredJob deferred : deferreds) {
                    Object state = deferred.getState();
                    if (state instanceof Incomplete) {
                        PlayerCallbacks.throwIllegalState("This job has not completed yet");
                        return;
                    }
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    arrayList.add(JobSupportKt.unboxState(state));
                }
                pending2.resume(arrayList);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void setDisposer(CancelDisposer disposer) {
        this._disposer = disposer;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it, so failures leave
     * onCompletion unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
