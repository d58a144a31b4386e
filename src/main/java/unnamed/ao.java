package unnamed;

import android.view.DisplayCutout;

/**
 * androidx core's DisplayCutoutCompat, as the API 28 insets make it (see CutoutInfo).
 */
public final class ao extends CutoutInfo {
    public ao(DisplayCutout cutout) {
        super(cutout);
    }
}
