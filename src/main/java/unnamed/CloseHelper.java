package unnamed;

/**
 * Kotlin's use { } helpers, merged into one holder; also the shared base class of R8-merged
 * subclasses (the animation group listener).
 */
public class CloseHelper {
    public CloseHelper(byte kind) {
    }

    /**
     * androidx's ViewPropertyAnimatorListenerAdapter hooks: empty unless a subclass overrides them.
     */
    public void onStartOnce() {
    }

    public void onEndOne() {
    }

    /**
     * okhttp's MediaType.get: throws IllegalArgumentException for a malformed type.
     */
    public static okhttp3.MediaType parseMediaType(String mediaType) {
        return okhttp3.MediaType.get(mediaType);
    }

    /**
     * The same parse, for a stored Content-Type header.
     */
    public static okhttp3.MediaType parseContentType(String contentType) {
        return okhttp3.MediaType.get(contentType);
    }

    /**
     * Gives an inflated list item its focus zoom: 1.06 for cards (style 0), 1.04 for rows (style 2).
     */
    public static void applyItemStyle(android.view.View view, int style) {
        float scale = style == 2 ? 1.04f : 1.06f;
        view.setOnFocusChangeListener((v, hasFocus) -> v.animate().scaleX(hasFocus ? scale : 1.0f).scaleY(hasFocus ? scale : 1.0f).setDuration(140L).start());
    }
}
