package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string helpers (StringsKt, FilesKt's name helpers), merged into one holder.
 */
public final class StringExt {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static CharSequence trimStart(String text) {
        return StringsKt.trimStart((CharSequence) text);
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * indexOf from startIndex, case-sensitive (mask is the default-argument mask).
     */
    public static int indexOfChar(String text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List splitByChars(String text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /**
     * The text before the first delimiter, or all of it when there is none.
     */
    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBeforeChar(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * A file name without its last extension ("a.b.mp4" gives "a.b").
     */
    public static String withoutExtension(String name) {
        return StringsKt.substringBeforeLast(name, ".", name);
    }
}
