package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Two small classes the build merged. A serial executor: tasks run one after the other on the
 * given executor, each in a kind-2 DispatchTask that calls scheduleNext when it ends. And okio's
 * AsyncTimeout list of waiting queues (lock h, list head l, ordered by timeoutAt), which the
 * kind-0 TaskWorkerThread drains through MathUtils.a(), calling j() when a queue's time is up.
 */
public final class TaskQueue implements Executor {
    public static final ReentrantLock h = new ReentrantLock();
    public static final Condition condition = h.newCondition();
    public static TaskQueue l;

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
        tasks.add(new DispatchTask(this, task, (byte) 2));
        if (active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        active = (Runnable) tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    /**
     * The queue's time is up: its next task starts if none is running.
     */
    public final synchronized void j() {
        if (active == null) {
            scheduleNext();
        }
    }
}
