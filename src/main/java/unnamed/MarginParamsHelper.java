/*
 * Static pass-throughs to the start/end margin and layout-direction methods of
 * ViewGroup.MarginLayoutParams. Getters return the platform value unchanged, and setters forward
 * their int as is.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class MarginParamsHelper {
    public static int getLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams) {
        int layoutDirection;
        layoutDirection = marginLayoutParams.getLayoutDirection();
        return layoutDirection;
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        int marginEnd;
        marginEnd = marginLayoutParams.getMarginEnd();
        return marginEnd;
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        int marginStart;
        marginStart = marginLayoutParams.getMarginStart();
        return marginStart;
    }

    /**
     * True once a start or end margin has been set, which makes those take precedence over left
     * and right.
     */
    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams marginLayoutParams) {
        boolean isMarginRelative;
        isMarginRelative = marginLayoutParams.isMarginRelative();
        return isMarginRelative;
    }

    /**
     * Has the platform resolve the start and end margins into left and right ones for direction i.
     */
    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.resolveLayoutDirection(i);
    }

    public static void setLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.setLayoutDirection(i);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.setMarginEnd(i);
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.setMarginStart(i);
    }
}
