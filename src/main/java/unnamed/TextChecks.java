package unnamed;

/**
 * Kotlin's isBlank, under the name the caller uses.
 */
public final class TextChecks {
    public static boolean isBlank(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
