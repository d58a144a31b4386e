package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Guava's InterruptibleTask: a task run at most once, holding the thread that runs it so that it
 * can be interrupted.
 */
public abstract class Task extends AtomicReference implements Runnable {
}
