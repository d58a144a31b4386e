package unnamed;

import java.io.File;

/**
 * Kotlin's file helpers (FilesKt), under the name the callers use.
 */
public final class FileUtils {
    public static byte[] readBytes(File file) {
        return kotlin.io.FilesKt.readBytes(file);
    }

    public static void writeBytes(File file, byte[] bytes) {
        kotlin.io.FilesKt.writeBytes(file, bytes);
    }
}
