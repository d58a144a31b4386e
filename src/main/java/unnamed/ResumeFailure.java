package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

/**
 * Failure result marked by a one-shot resumed flag changed atomically through its field offset.
 */
public final class ResumeFailure extends CompletedExceptionally {
    // Memory offset of the _resumed field, used for atomic updates
    public static final long RESUMED_OFFSET;
    private volatile int _resumed = 0;

    static {
        // A missing field is rethrown unchecked, so class loading fails at once.
        try {
            RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ResumeFailure.class.getDeclaredField("_resumed"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public ResumeFailure(PendingContinuation continuation, Throwable cause, boolean handled) {
        super(cause, handled);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
