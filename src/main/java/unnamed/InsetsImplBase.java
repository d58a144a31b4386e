package unnamed;

import android.view.WindowInsets;

/**
 * androidx core's WindowInsetsCompat.Impl20 as the API 29 Impl extends it (see WindowInsetsImpl).
 */
public class InsetsImplBase extends WindowInsetsImpl {
    public InsetsImplBase(WindowInsetsWrapper host, WindowInsets platformInsets) {
        // Both arguments go to WindowInsetsImpl unchanged.
        super(host, platformInsets);
    }
}
