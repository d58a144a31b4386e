/*
 * Wraps a Task in a Runnable whose run does nothing. toString forwards to the task, and
 * assignOwnerThread sets the inherited exclusive owner thread.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final Task task;

    public OwnedRunnable(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }

    public static void assignOwnerThread(OwnedRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }
}
