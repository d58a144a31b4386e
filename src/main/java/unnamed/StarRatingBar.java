/*
 * RatingBar built with the ratingBarStyle attribute and a ProgressBarHelper that loads its star
 * drawables from the same attributes. After normal measurement, when the helper has a tile bitmap,
 * the width is reset to fit numStars copies of that tile while the measured height is kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

import com.fastplayer.tv.R;

public final class StarRatingBar extends RatingBar {
    public final ProgressBarHelper starHelper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.starHelper = new ProgressBarHelper(this, (byte) 0);
        this.starHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override // android.widget.ProgressBar, android.view.View
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = this.starHelper.tileBitmap;
        if (bitmap != null) {
            // Five stars with a 24 px tile request 120 px; resolveSizeAndState still limits that
            // to what the parent's spec allows.
            setMeasuredDimension(View.resolveSizeAndState(getNumStars() * bitmap.getWidth(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
