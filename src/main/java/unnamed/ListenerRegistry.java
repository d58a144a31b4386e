package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a Cast media queue.
 */
public final class ListenerRegistry {
    /**
     * Copy-on-write, so listeners can be notified while others add or remove themselves.
     */
    public final CopyOnWriteArrayList<QueueListener> listeners = new CopyOnWriteArrayList<>();
}
