package unnamed;

import java.io.InputStream;

/**
 * Kotlin's string, stream and check helpers, merged into one holder.
 */
public final class StringUtils2 {
    public static byte[] readBytes(InputStream in) {
        return kotlin.io.ByteStreamsKt.readBytes(in);
    }
}
