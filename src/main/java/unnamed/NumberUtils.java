package unnamed;

/**
 * Kotlin's toIntOrNull, under the name the caller uses.
 */
public final class NumberUtils {
    /**
     * The decimal value, or null when the text is not a valid int.
     */
    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
