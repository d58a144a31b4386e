package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.internal.Symbol;

/**
 * kotlinx's CancellableContinuationImpl, with the member names the callers use.
 */
public class PendingContinuation extends CancellableContinuationImpl<Object> {
    /**
     * The token tryResumeWithError returns when it wins the resume; completeResume takes it.
     */
    public static final Symbol resumeToken = CancellableContinuationImplKt.RESUME_TOKEN;

    /**
     * resumeMode is handed to CancellableContinuationImpl unchanged.
     */
    public PendingContinuation(Continuation delegate, int resumeMode) {
        super(delegate, resumeMode);
    }

    /**
     * Claims the resume for exception; returns the token, or null when it was already resumed or
     * cancelled.
     */
    public final Object tryResumeWithError(Throwable exception) {
        // A non-null result must go to completeResume for the resume to finish.
        return tryResumeWithException(exception);
    }

    /**
     * Resumes the waiter with value.
     */
    public final void resume(Object value) {
        // value is passed to resumeWith as it stands.
        resumeWith(value);
    }
}
