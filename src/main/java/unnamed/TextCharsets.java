package unnamed;

import java.nio.charset.Charset;

/**
 * Kotlin's Charsets.UTF_8, under the names the relay uses for reading requests and writing replies.
 */
public final class TextCharsets {
    /**
     * Both are UTF-8, so requests and replies always share one encoding.
     */
    public static final Charset READ = kotlin.text.Charsets.UTF_8;
    public static final Charset WRITE = kotlin.text.Charsets.UTF_8;
}
