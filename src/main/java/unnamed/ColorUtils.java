package unnamed;

import android.content.Context;

/**
 * The colours and sizes of the category rows (MediaRouteChooserAdapter), taken from ThemeColors.
 */
public final class ColorUtils {
    public static final String TAG = "ColorUtils";
    /** Stroke of a row when the list borders are on. */
    public static final int STROKE_COLOR = 0x33FFFFFF;

    /** A TV or a large screen, where rows get larger rounded corners. */
    public static boolean isLargeScreen(Context context) {
        // smallestScreenWidthDp does not change with rotation, so the answer stays the same in
        // both orientations.
        return ThemeColors.isTv(context) || context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static float dpToPx(Context context, int dp) {
        // Not rounded: 8 dp at density 2.0 gives 16.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean hasStroke(Context context) {
        return ThemeColors.useStroke(context);
    }

    /** Text colour of the selected row when no highlight colour is set. */
    public static int defaultTextColor(Context context) {
        return ThemeColors.accentColor(context);
    }

    public static int focusColor(Context context) {
        return ThemeColors.getFocusColor(context);
    }
}
