package unnamed;

/**
 * Kotlin's isBlank and trim, under the name the callers use.
 */
public final class TextHelpers {
    public static boolean isBlank(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static CharSequence trim(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }
}
