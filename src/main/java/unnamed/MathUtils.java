package unnamed;

/**
 * Kotlin's range, set and number helpers, merged into one holder.
 */
public final class MathUtils {
    /**
     * The Play services feature the Cast flags request needs (the Cast library's own
     * "module_flag_control", version 1).
     */
    public static final com.google.android.gms.common.Feature castFeature = new com.google.android.gms.common.Feature("module_flag_control", 1L);

    /**
     * okio's AsyncTimeout.awaitTimeout, for TaskQueue's list (the caller holds TaskQueue.h): takes
     * out and returns the first queue whose time is up, or waits and returns null. Returns the
     * head itself (null when there is no list) once the list has stayed empty for 60 s, which
     * ends the worker.
     */
    public static TaskQueue a() throws InterruptedException {
        TaskQueue head = TaskQueue.l;
        if (head == null) {
            return null;
        }
        TaskQueue node = head.next;
        if (node == null) {
            long start = System.nanoTime();
            TaskQueue.condition.await(60L, java.util.concurrent.TimeUnit.SECONDS);
            return head.next == null && System.nanoTime() - start >= 60000000000L ? head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0L) {
            TaskQueue.condition.awaitNanos(waitNanos);
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * kotlinx's recoverResult: a finished coroutine's state as the Result a continuation is
     * resumed with (a failure for CompletedExceptionally, else the value itself).
     */
    public static Object toState(Object state) {
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        return state;
    }

    public static Object toResult(Object state) {
        return toState(state);
    }
}
