package unnamed;

/**
 * Hands a result to its callback on the UI thread (kind 3: the support answer to SupportCallback).
 */
public final class ResultRunnable implements Runnable {
    public final byte kind;
    public final Object callback;
    public final boolean ok;

    public ResultRunnable(Object callback, boolean ok, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.ok = ok;
    }

    /**
     * The callback must be a SupportCallback, because run casts it whatever kind is.
     */
    @Override
    public final void run() {
        ((SupportCallback) this.callback).onResult(this.ok);
    }
}
