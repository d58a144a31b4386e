package unnamed;

import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * appcompat's ShowableListMenu.
 */
public interface ShowablePopup extends ShowableListMenu {
}
