package unnamed;

/**
 * Receives the answer of a "report a problem" message (ActionRunnable kind 11): ok is the server's
 * {ok} field, false on any failure.
 */
public interface SupportCallback {
    /**
     * ok is false for every kind of failure, so false does not say why.
     */
    void onResult(boolean ok);
}
