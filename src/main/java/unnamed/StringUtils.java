package unnamed;

/**
 * Kotlin's string helpers, merged into one holder.
 */
public final class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
