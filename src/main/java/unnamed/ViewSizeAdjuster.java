/*
 * Sets a view's layout size from a ratio and a unit. The height is heightRatio × sizeUnit and the
 * width is 72% of that.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewSizeAdjuster implements ViewConfigurator {
    public final float heightRatio;
    public final float sizeUnit;

    public ViewSizeAdjuster(float heightRatio, float sizeUnit) {
        this.heightRatio = heightRatio;
        this.sizeUnit = sizeUnit;
    }

    @Override
    public final void prepare(View view) {
        // getClass() only makes a null view throw NullPointerException; nothing else is prepared.
        view.getClass();
    }

    @Override
    public final void apply(View view) {
        view.getClass();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            float height = heightRatio * sizeUnit;
            float width = heightRatio * 0.72f * sizeUnit;
            // Both sizes are truncated toward zero. For example, ratio 2 and unit 50 give height
            // 100 and width 72.
            int newHeight = (int) height;
            int newWidth = (int) width;
            // setLayoutParams, which requests a new layout, is called only when a dimension
            // actually changes.
            if (layoutParams.height != newHeight || layoutParams.width != newWidth) {
                layoutParams.height = newHeight;
                layoutParams.width = newWidth;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
