package unnamed;

/**
 * Kotlin's String.replace, under the name the caller uses.
 */
public final class b11 {
    public static String Z(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
