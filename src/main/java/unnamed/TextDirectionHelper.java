package unnamed;

/**
 * Text direction and alignment of a popup list.
 */
public final class TextDirectionHelper {
    public static void setTextDirection(PopupListView view, int textDirection) {
        // Applies to the inner list, not to the popup view itself.
        view.list.setTextDirection(textDirection);
    }

    public static void setTextAlignment(PopupListView view, int textAlignment) {
        view.list.setTextAlignment(textAlignment);
    }
}
