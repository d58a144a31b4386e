package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * androidx core ContextCompat.getColor.
 */
public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
