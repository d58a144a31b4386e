package unnamed;

/**
 * Something RecreateTask asks to refresh itself.
 */
public interface Refreshable {
    /**
     * Each implementation decides what refreshing means.
     */
    void refresh();
}
