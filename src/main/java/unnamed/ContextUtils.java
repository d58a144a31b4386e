package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * kotlinx's updateUndispatchedCompletion, for ThreadLocalContextSubscriber.
 */
public final class ContextUtils {
    /**
     * The undispatched coroutine (ThreadLocalContextSubscriber) that the continuation's caller
     * frames lead to, before any dispatched one (ResumeOnceContinuation); it keeps context and
     * oldState to restore when it resumes. Null when there is none.
     */
    public static ThreadLocalContextSubscriber findSubscriber(Continuation continuation, CoroutineContext context, Object oldState) {
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        while (!(frame instanceof ResumeOnceContinuation)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
            if (frame instanceof ThreadLocalContextSubscriber) {
                ThreadLocalContextSubscriber subscriber = (ThreadLocalContextSubscriber) frame;
                subscriber.contextHolder.set(new Pair(context, oldState));
                return subscriber;
            }
        }
        return null;
    }
}
