package unnamed;

/**
 * Kotlin's string helpers (StringsKt), under the name the caller uses.
 */
public final class t01 {
    /**
     * trim.
     */
    public static CharSequence E0(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }

    /**
     * isBlank.
     */
    public static boolean l0(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /**
     * removeSuffix.
     */
    public static String r0(String text, String suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }
}
