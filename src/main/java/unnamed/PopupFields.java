/*
 * Returns the PopupWindow held inside an appcompat ListPopupWindow by reading that field
 * reflectively; PopupHolder and PopupListWindow call this from their constructors.
 */
package unnamed;

import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * Reads the PopupWindow that appcompat's ListPopupWindow keeps in its package-private mPopup.
 */
public final class PopupFields {
    public static PopupWindow popupOf(androidx.appcompat.widget.ListPopupWindow window) {
        try {
            Field field = androidx.appcompat.widget.ListPopupWindow.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            return (PopupWindow) field.get(window);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ListPopupWindow has no mPopup", e);
        }
    }
}
