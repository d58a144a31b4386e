package unnamed;

import android.view.View;

/**
 * View helper methods.
 */
public abstract class ViewUtils {
    public static boolean hasClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}
