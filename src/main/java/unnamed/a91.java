package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat, as the API 28 insets name it (see WindowInsetsData).
 */
public abstract class a91 extends WindowInsetsCompat {
    /** toWindowInsetsCompat. */
    public static a91 c(WindowInsets insets, View view) {
        return WindowInsetsWrapper.toWrapper(insets, view);
    }
}
