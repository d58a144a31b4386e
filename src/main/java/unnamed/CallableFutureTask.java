/*
 * Runs a Callable once as a future: run hands off to the wrapped CallableTask and then drops it,
 * and the done override also drops it, first passing on a cancellation that asked to interrupt.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableFutureTask extends AbstractFuture implements RunnableFuture, ListenableFuture {
    public volatile CallableTask task;

    public CallableFutureTask(Callable callable) {
        this.task = new CallableTask(this, callable);
    }

    @Override
    public final void done() {
        Object state = this.state;
        // Only a cancellation with interruptIfRunning set reaches task.done().
        if (state instanceof CancelledState && ((CancelledState) state).interruptIfRunning) {
            CallableTask task = this.task;
            if (task != null) {
                task.done();
            }
        }
        this.task = null;
    }

    @Override
    public final boolean isCancelled() {
        return this.state instanceof CancelledState;
    }

    @Override
    public final String describe() {
        CallableTask task = this.task;
        return task != null ? "task=[" + task + "]" : super.describe();
    }

    @Override
    public final void run() {
        // The volatile field is read once into a local because done may null it from another
        // thread.
        CallableTask task = this.task;
        if (task != null) {
            task.run();
        }
        this.task = null;
    }
}
