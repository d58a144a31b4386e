package unnamed;

import java.io.File;

/**
 * Kotlin's file helpers (FilesKt), under the name the callers use.
 */
public final class FileIo {
    /**
     * The part of the name after the last dot, or "" when there is none.
     */
    public static String extension(File file) {
        return kotlin.io.FilesKt.getExtension(file);
    }

    public static void writeBytes(File file, byte[] bytes) {
        kotlin.io.FilesKt.writeBytes(file, bytes);
    }

    /**
     * Writes the text as UTF-8, replacing the file.
     */
    public static void writeText(File file, String text) {
        kotlin.io.FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
    }
}
