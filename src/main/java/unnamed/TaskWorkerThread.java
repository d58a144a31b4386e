/*
 * Thread whose run() depends on which constructor was used. The name-only form loops under
 * TaskQueue.lock, takes each entry returned by TaskQueue.awaitTimeout and calls timedOut on it. It
 * stops when awaitTimeout returns the current TaskQueue.head, which it then clears. The Runnable
 * form runs its task at priority 10. The ThreadGroup form sits at priority 19 until it is
 * interrupted.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

public final class TaskWorkerThread extends Thread {
    public final byte mode;

    public TaskWorkerThread(String name) {
        super(name);
        mode = 0;
    }

    public TaskWorkerThread(String name, Runnable runnable) {
        super(runnable, name);
        mode = 1;
    }

    public TaskWorkerThread(ThreadGroup group, String name) {
        super(group, name);
        mode = 2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock lock = TaskQueue.lock;
                            lock.lock();
                            TaskQueue queue;
                            try {
                                // awaitTimeout is called with the lock held. A null result loops
                                // again without calling any task.
                                queue = TaskQueue.awaitTimeout();
                                TaskQueue shutdown = TaskQueue.head;
                                if (queue == shutdown) {
                                    TaskQueue.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // the task runs after the lock has been released
                            if (queue != null) {
                                queue.timedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }

            case 1:
                Process.setThreadPriority(10);
                // super.run() runs the Runnable passed to the constructor.
                super.run();
                break;

            default:
                Process.setThreadPriority(19);
                synchronized (this) {
                    // waits until the thread is interrupted
                    try {
                        while (true) {
                            // wait() needs this thread's monitor, hence the synchronized block. A
                            // notify only loops back into waiting, so only an interrupt lets the
                            // thread finish.
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
        }
    }
}
