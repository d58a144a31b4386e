package unnamed;

/**
 * androidx core's ViewPropertyAnimatorListener as an animator group reports to it: once when the
 * first animation starts, once when the last one ends.
 */
public interface GroupListener {
    /**
     * Called once per group, when its first animation starts.
     */
    void onStartOnce();

    void onEndOne();
}
