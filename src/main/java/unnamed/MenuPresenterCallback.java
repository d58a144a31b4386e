package unnamed;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * appcompat's MenuPresenter.Callback.
 */
public interface MenuPresenterCallback extends MenuPresenter.Callback {
}
