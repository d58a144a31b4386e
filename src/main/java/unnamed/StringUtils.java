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
}
