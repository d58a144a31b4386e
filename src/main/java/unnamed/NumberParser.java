package unnamed;

/**
 * Kotlin's toDoubleOrNull, under the name the caller uses.
 */
public final class NumberParser {
    /**
     * The value, or null when the text is not a valid number.
     */
    public static Double parse(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }
}
