package unnamed;

/**
 * kotlinx's recoverResult, for the continuations that resume with a finished coroutine's state.
 */
public final class CoroutineStates {
    /**
     * A finished coroutine's state as the Result a continuation is resumed with (a failure for
     * CompletedExceptionally, else the value itself).
     */
    public static Object recoverResult(Object state) {
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        return state;
    }
}
