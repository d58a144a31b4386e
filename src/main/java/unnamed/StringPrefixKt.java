package unnamed;

/**
 * Kotlin's startsWith and replace, merged into one holder.
 */
public final class StringPrefixKt {
    public static String replaceText(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
