package unnamed;

/**
 * Kotlin's String.replace, under the name the home loader calls.
 */
public final class StringPrefixKt {
    public static String replaceText(String text, String oldValue, String newValue, boolean ignoreCase) {
        // Replaces every occurrence; with ignoreCase true, letter case is ignored when matching.
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
