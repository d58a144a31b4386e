package unnamed;

/**
 * The outlined "throw IllegalStateException(message)" the callers share.
 */
public final class CoroutineChecks {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
