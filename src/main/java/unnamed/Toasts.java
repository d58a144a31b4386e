package unnamed;

import android.content.Context;

/**
 * ToastHelper's toast, under the name DispatchTask uses.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, int resId, Context strings, int duration) {
        // Passes everything through unchanged; duration is 0 for short, 1 for long.
        ToastHelper.show(context, resId, strings, duration);
    }
}
