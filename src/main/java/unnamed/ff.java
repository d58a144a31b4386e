package unnamed;

import java.nio.charset.Charset;

/**
 * Kotlin's Charsets.UTF_8, under the name the caller uses.
 */
public final class ff {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
