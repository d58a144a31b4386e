package unnamed;

import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableCompoundButton;
import androidx.core.widget.TintableCompoundDrawablesView;

/**
 * androidx core's tint interfaces of an AppCompat compound button: button, background and
 * compound drawables.
 */
public interface Tintable extends TintableCompoundButton, TintableBackgroundView, TintableCompoundDrawablesView {
}
