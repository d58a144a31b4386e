package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's comparison helpers, merged into one holder.
 */
public final class NumberCompare {
    /**
     * kotlinx's resumeCancellableWith: resumes the (intercepted) continuation with result through
     * its dispatcher.
     */
    public static void resumeCancellable(kotlin.coroutines.Continuation continuation, Object result) {
        kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }

    /**
     * Data transport's Logging.d: a debug log line formatted with one argument.
     */
    public static void log(String tag, String message, Object argument) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, message, argument);
    }
}
