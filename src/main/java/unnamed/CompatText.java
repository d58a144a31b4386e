package unnamed;

/**
 * androidx core's NotificationCompat.Builder.limitCharSequenceLength: texts are cut at 5120 chars.
 */
public final class CompatText {
    public static CharSequence normalize(CharSequence text) {
        if (text == null) {
            return null;
        }
        // A 6000-char text comes back as its first 5120 chars; shorter text is returned as is.
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
