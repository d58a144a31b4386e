package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * appcompat's AppCompatDelegateImpl as its menu and insets listeners see it: the window and its
 * decor, the action-mode overlay and status guard, and the panels.
 */
public class DecorDelegate {
    public Context context;
    public Window window;
    public ViewGroup decorView;
    public View overlay;
    public View statusGuard;
    public Rect contentRect;
    public Rect outRect;
    public boolean guardConsumesInsets;
    public boolean menuOpenEnabled;
    public boolean suppressMenuOpen;
    public ViewHolderState[] panels;

    /** checkCloseActionMenu: tells the window callback that the action bar menu closed. */
    public void dismissMenu(MenuBuilder menu) {
        Window.Callback callback = this.window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }

    /** callOnPanelClosed: tells the window callback that a panel's menu closed. */
    public void openSubMenu(int featureId, ViewHolderState panel, MenuBuilder menu) {
        if (menu == null && panel != null) {
            menu = panel.menuState;
        }
        Window.Callback callback = this.window.getCallback();
        if (callback != null && menu != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** closePanel: closes the panel, telling the window callback when asked to. */
    public void closePanel(ViewHolderState panel, boolean doCallback) {
        if (doCallback) {
            openSubMenu(panel.itemType, panel, null);
        }
        panel.expanded = false;
    }
}
