/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package unnamed;

/**
 * Kotlin's isNullOrEmpty.
 */
public final class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
