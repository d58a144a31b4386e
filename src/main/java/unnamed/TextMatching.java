package unnamed;

/**
 * Kotlin's startsWith, under the name the caller uses.
 */
public final class TextMatching {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
