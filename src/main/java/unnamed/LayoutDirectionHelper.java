/*
 * True only when the view's resolved layout direction is right-to-left.
 */
package unnamed;

import android.view.View;

/**
 * appcompat ViewUtils.isLayoutRtl.
 */
public final class LayoutDirectionHelper {
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
