package unnamed;

import java.io.InputStream;

/**
 * Kotlin's statics shared by several callers, merged into one holder.
 */
public final class SharedHelpers {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static byte[] readBytes(InputStream in) {
        return kotlin.io.ByteStreamsKt.readBytes(in);
    }

    /**
     * kotlinx's NO_DECISION symbol: the consensus of an atomic operation not decided yet.
     */
    public static final kotlinx.coroutines.internal.Symbol UNDECIDED = new kotlinx.coroutines.internal.Symbol("NO_DECISION");
}
