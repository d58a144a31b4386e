/*
 * Insets type that adds display-cutout support on top of StableInsetsConsumer by delegating to the
 * wrapped platform WindowInsets and wrapping the results back into compat types.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends StableInsetsConsumer {
    public DisplayCutoutInsets(WindowInsetsCompat windowInsetsCompat,
            WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public CutoutInfo getDisplayCutout() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Null when the window has no cutout.
        return displayCutout == null ? null : new CutoutInfo(displayCutout);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof DisplayCutoutInsets)) {
            return false;
        }

        DisplayCutoutInsets other = (DisplayCutoutInsets) that;
        return Objects.equals(platformInsets, other.platformInsets) && Objects
                .equals(displayCutoutCache, other.displayCutoutCache);
    }

    @Override
    public int hashCode() {
        // Only platformInsets is hashed; this stays consistent with equals, because objects that
        // are equal always have equal platformInsets.
        return platformInsets.hashCode();
    }
}
