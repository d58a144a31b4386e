package unnamed;

import java.io.Closeable;

/**
 * Kotlin's use { } helpers, merged into one holder.
 */
public final class CloseHelper {
    /**
     * Closes the resource; a failure while closing is added to the error that ended the block.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
