package unnamed;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Kotlin's file helpers (FilesKt), under the name the caller uses.
 */
public final class ns {
    /**
     * The whole file as text in the given charset.
     */
    public static String W(File file, Charset charset) {
        return kotlin.io.FilesKt.readText(file, charset);
    }
}
