package unnamed;

/**
 * Kotlin's string helpers, merged into one holder.
 */
public final class StringUtils {
    /**
     * The first n characters of the text, or all of it when it is shorter.
     */
    public static String truncate(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    public static String take(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    public static String prefix(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    /**
     * A logger's tag: its first n characters.
     */
    public static String fallbackTag(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence trim(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * startsWith, case-sensitive.
     */
    public static boolean v0(CharSequence text, String prefix) {
        return kotlin.text.StringsKt.startsWith(text, prefix, false);
    }

    /**
     * indexOf from startIndex, case-sensitive (mask is the default-argument mask).
     */
    public static int indexOf(String text, char c, int startIndex, int mask) {
        return kotlin.text.StringsKt.indexOf(text, c, startIndex, false);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static String removePrefix(String text, String prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static String stripPrefix(String text, String prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static String stripTail(String text, String suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }

    /**
     * removeSuffix: the callers drop a known path tail before appending another.
     */
    public static String concatPath(String text, String suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }

    public static java.util.List splitStrings(String text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    public static java.util.List splitChars(String text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
