package unnamed;

/**
 * The base class R8 merged several subclasses into (the subtitle search results and the animation
 * group listener), with the focus zoom of inflated list items.
 */
public class CloseHelper {
    /**
     * The kind byte is not kept by this base.
     */
    public CloseHelper(byte kind) {
    }

    /**
     * androidx's ViewPropertyAnimatorListenerAdapter hooks: empty unless a subclass overrides them.
     */
    public void onStartOnce() {
    }

    public void onEndOne() {
    }

    /**
     * Gives an inflated list item its focus zoom: 1.06 for cards (style 0), 1.04 for rows (style 2).
     */
    public static void applyItemStyle(android.view.View view, int style) {
        // Every style other than 2 gets the card zoom of 1.06.
        float scale = style == 2 ? 1.04f : 1.06f;
        // Shrinks back to 1.0 on focus loss, 140 ms each way; replaces any focus listener the view
        // had.
        view.setOnFocusChangeListener((v, hasFocus) -> v.animate().scaleX(hasFocus ? scale : 1.0f).scaleY(hasFocus ? scale : 1.0f).setDuration(140L).start());
    }
}
