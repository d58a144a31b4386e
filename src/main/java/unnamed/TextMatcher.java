package unnamed;

import java.io.Closeable;

/**
 * A base class R8 merged from several small ones (a text matcher; the API error mapper of
 * FeatureCall), holding two statics: okhttp's MediaType parse and Kotlin's use { } close.
 */
public class TextMatcher {
    /**
     * kind is ignored here; subclasses change behaviour by overriding matches.
     */
    public TextMatcher(int kind) {
    }

    /**
     * Whether the text matches; subclasses decide, the base matches nothing.
     */
    public boolean matches(CharSequence text) {
        return false;
    }

    /**
     * okhttp's MediaType.get: throws IllegalArgumentException for a malformed type.
     */
    public static okhttp3.MediaType parse(String mediaType) {
        return okhttp3.MediaType.get(mediaType);
    }

    /**
     * Kotlin's closeFinally: closes the resource; a failure while closing is added to the error
     * that ended the block.
     */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        // cause is null when the block ended normally; then a failure while closing is thrown.
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
