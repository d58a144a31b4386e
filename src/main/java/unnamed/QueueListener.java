package unnamed;

/**
 * A Cast media queue listener, asked to fetch the queue again when it may be out of sync.
 */
public interface QueueListener {
    /**
     * This is called when the queue may be out of sync, so the queue should be fetched again.
     */
    void refresh();
}
