package unnamed;

/**
 * Where androidx core's unhandled-key dispatch asks a view's OnUnhandledKeyEventListeners; the app
 * registers none, so there is no listener to ask.
 */
public final class KeyListenerSupport {
    /**
     * Does nothing, because no listener is ever registered.
     */
    public static void handleListener() {
    }
}
