/*
 * A stateless singleton that forwards to the getters of the platform BackEvent, a class available
 * from API 34.
 */
package unnamed;

import android.window.BackEvent;

/**
 * androidx activity's Api34Impl: the values of a platform BackEvent.
 */
public final class BackEventReader {
    public static final BackEventReader INSTANCE = new BackEventReader();

    public float touchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float touchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    /**
     * Progress grows from 0 to 1 as the back gesture proceeds.
     */
    public float progress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    /**
     * Either BackEvent.EDGE_LEFT or BackEvent.EDGE_RIGHT.
     */
    public int swipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
