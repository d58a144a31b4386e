package unnamed;

/**
 * Guava's AbstractFuture, with its completion hooks under the names the subclasses use: done() runs
 * once the future completes, describe() is the pending text of toString, and state holds a
 * CancelledState once the future was cancelled.
 */
public abstract class AbstractFuture extends com.google.common.util.concurrent.AbstractFuture {
    public volatile Object state;

    public void done() {
    }

    public String describe() {
        return super.pendingToString();
    }

    @Override
    protected final void afterDone() {
        if (super.isCancelled()) {
            // This is set before done() so the hook can already see the cancellation and whether
            // it interrupted.
            this.state = new CancelledState(wasInterrupted());
        }
        done();
    }

    @Override
    protected final String pendingToString() {
        // Guava's pending text goes through describe(), which subclasses may override. By default
        // it is Guava's own text.
        return describe();
    }

    /**
     * Completes the future with the value; false when it was already done.
     */
    public final boolean complete(Object value) {
        return set(value);
    }

    /**
     * Completes the future with the failure; false when it was already done.
     */
    public final boolean fail(Throwable failure) {
        return setException(failure);
    }
}
