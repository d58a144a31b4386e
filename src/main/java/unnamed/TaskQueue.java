package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Two small classes the build merged. A serial executor: tasks run one after the other on the
 * given executor, each in a kind-2 DispatchTask that calls scheduleNext when it ends. And okio's
 * AsyncTimeout list of waiting queues (lock, list head, ordered by timeoutAt), which the
 * kind-0 TaskWorkerThread drains through awaitTimeout(), calling timedOut() when a queue's time is up.
 */
public final class TaskQueue implements Executor {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static TaskQueue head;

    public TaskQueue next;
    public long timeoutAt;
    public final Executor executor;
    public final ArrayDeque tasks = new ArrayDeque();
    public Runnable active;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(Runnable task) {
        // Each task is wrapped so that its end schedules the next one.
        tasks.add(new DispatchTask(this, task, (byte) 2));
        // Starts at once only when idle; otherwise the running task's end picks it up.
        if (active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        // Sets active to null when no task is left, so the next execute starts immediately.
        active = (Runnable) tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    /**
     * The queue's time is up: its next task starts if none is running.
     */
    public final synchronized void timedOut() {
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * okio's AsyncTimeout.awaitTimeout, for TaskQueue's list (the caller holds lock): takes
     * out and returns the first queue whose time is up, or waits and returns null. Returns the
     * head itself (null when there is no list) once the list has stayed empty for 60 s, which
     * ends the worker.
     */
    public static TaskQueue awaitTimeout() throws InterruptedException {
        TaskQueue head = TaskQueue.head;
        if (head == null) {
            return null;
        }
        TaskQueue node = head.next;
        if (node == null) {
            long start = System.nanoTime();
            // Returns early on a signal, else after 60 s; 60000000000 ns below is those 60 s.
            condition.await(60L, java.util.concurrent.TimeUnit.SECONDS);
            return head.next == null && System.nanoTime() - start >= 60000000000L ? head : null;
        }
        // Queues are ordered by timeoutAt, so only the first one needs checking.
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0L) {
            condition.awaitNanos(waitNanos);
            return null;
        }
        // Unlinks the expired queue before returning it, so it is handed out once.
        head.next = node.next;
        node.next = null;
        return node;
    }
}
