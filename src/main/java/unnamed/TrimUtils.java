package unnamed;

/**
 * Kotlin's trim, under the name the caller uses.
 */
public final class TrimUtils {
    public static CharSequence trim(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }
}
