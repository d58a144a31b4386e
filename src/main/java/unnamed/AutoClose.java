package unnamed;

import java.io.Closeable;

/**
 * Kotlin's use { } helper, under the name the caller uses.
 */
public final class AutoClose {
    /**
     * Closes the resource; a failure while closing is added to the error that ended the block.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
