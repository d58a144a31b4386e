package unnamed;

import java.util.concurrent.Callable;

/**
 * Guava's TrustedFutureInterruptibleTask: runs the callable once, unless the future is already done,
 * and completes the future with its result or failure.
 */
public final class CallableTask extends Task {
    public final CallableFutureTask future;
    public final Callable callable;

    public CallableTask(CallableFutureTask future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // A done future skips the call, and the compare-and-set lets only one thread claim the
        // task.
        if (this.future.isDone() || !compareAndSet(null, Thread.currentThread())) {
            return;
        }
        try {
            this.future.complete(this.callable.call());
        } catch (Throwable failure) {
            // Any Throwable, Errors included, goes to the future instead of the running thread.
            this.future.fail(failure);
        } finally {
            set(null);
        }
    }

    /**
     * Interrupts the thread running the callable, if any.
     */
    public final void done() {
        // A Thread only while the callable runs; run sets it back to null afterwards.
        Object runner = get();
        if (runner instanceof Thread) {
            ((Thread) runner).interrupt();
        }
    }

    @Override
    public final String toString() {
        return this.callable.toString();
    }
}
