/*
 * Joins two futures so they act as one ListenableScheduledFuture. The ListenableFuture supplies
 * the result, the done and cancelled status, and the listeners. The ScheduledFuture supplies only
 * the delay and the ordering. Cancelling goes to the listenable future first, and the scheduled
 * one is cancelled only when that succeeds.
 */
package unnamed;

import com.google.common.collect.ForwardingObject;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableScheduledFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingScheduledFuture extends ForwardingObject implements ScheduledFuture, ListenableScheduledFuture, Future {
    /**
     * Source of every result, status and listener call, and the delegate that ForwardingObject
     * uses for toString.
     */
    public final ListenableFuture future;
    /**
     * Read only for timing in getDelay and compareTo, and cancelled together with the primary
     * future.
     */
    public final ScheduledFuture scheduled;

    public ForwardingScheduledFuture(ListenableFuture listenableFutureHandle, ScheduledFuture scheduledFuture) {
        this.future = listenableFutureHandle;
        this.scheduled = scheduledFuture;
    }

    public final boolean cancelPrimary(boolean z) {
        return this.future.cancel(z);
    }

    @Override // java.util.concurrent.ScheduledFuture, java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduled.getDelay(timeUnit);
    }

    @Override // java.util.concurrent.Delayed
    public final int compareTo(Object obj) {
        // Ordering follows the scheduled side's delay; obj must be a Delayed, or the cast throws.
        return this.scheduled.compareTo((Delayed) obj);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        // If the listenable future is already done or cancelled, this returns false and the
        // scheduled task is left alone. Otherwise the pending scheduled task is cancelled with it,
        // using the same interrupt flag.
        boolean cancelPrimary = cancelPrimary(z);
        if (cancelPrimary) {
            this.scheduled.cancel(z);
        }
        return cancelPrimary;
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(j, timeUnit);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override // com.google.common.collect.ForwardingObject
    public final Object delegate() {
        return this.future;
    }
}
