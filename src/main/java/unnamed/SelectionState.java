package unnamed;

/**
 * A selected position, -1 when nothing is selected.
 */
public final class SelectionState {
    /**
     * Starts at -1. Any value of 0 or more is a position.
     */
    public int selectedIndex = -1;
}
