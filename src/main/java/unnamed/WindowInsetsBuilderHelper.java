package unnamed;

import android.view.WindowInsets;

/**
 * The platform WindowInsets.Builder, empty (b) or from existing insets (c).
 */
public final class WindowInsetsBuilderHelper {
    public static WindowInsets.Builder b() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder c(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
