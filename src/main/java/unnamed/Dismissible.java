package unnamed;

/**
 * Something a back gesture closes.
 */
public interface Dismissible {
    /**
     * Closes the thing; the back gesture calls this to close it.
     */
    void dismiss();
}
