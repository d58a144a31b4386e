package unnamed;

import java.nio.charset.Charset;

/**
 * Kotlin's Charsets, under the name the callers use.
 */
public final class AppCharsets {
    /**
     * The same Charset instance as Kotlin's, so identity comparisons still hold.
     */
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
}
