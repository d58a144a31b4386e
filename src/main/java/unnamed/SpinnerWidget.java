/*
 * Keeps a spinner's drop-down width in a field and measures how wide its popup must be from the
 * adapter's rows. The override of setDropDownWidth keeps dropDownWidth equal to the width last
 * set. The measure reuses tempRect and, where it can, the previous item view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * appcompat's AppCompatSpinner with the parts its drop-down popup reads: the scratch rect, the
 * drop-down width, the popup (popupHelper) and the content width measure.
 */
public class SpinnerWidget extends AppCompatSpinner {
    public final Rect tempRect = new Rect();
    public int dropDownWidth;
    public SpinnerPopupContract popupHelper;

    public SpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts the field at the width the superclass already holds, so it has a value before any
        // setDropDownWidth call.
        this.dropDownWidth = getDropDownWidth();
    }

    @Override
    public void setDropDownWidth(int pixels) {
        super.setDropDownWidth(pixels);
        this.dropDownWidth = pixels;
    }

    public SpinnerPopupContract getInternalPopup() {
        return this.popupHelper;
    }

    /** The widest of up to 15 items around the selection, plus the background's padding. */
    public int compatMeasureContentWidth(SpinnerAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        int width = 0;
        View itemView = null;
        int itemType = 0;
        // UNSPECIFIED lets each row report its natural width. The spinner's measured size is
        // passed only as a hint.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // Measures a window of at most 15 positions from the selection, and a selection of -1
        // counts as 0. If the window runs past the end, start moves back so that up to 15 rows are
        // still measured. Example: with 20 items and selection 12, end is 20 and start is max(0,
        // 12 - (15 - 8)) = 5, so rows 5 to 19 are measured.
        int start = Math.max(0, getSelectedItemPosition());
        int end = Math.min(adapter.getCount(), start + 15);
        start = Math.max(0, start - (15 - (end - start)));
        for (int i = start; i < end; i++) {
            int positionType = adapter.getItemViewType(i);
            // A view is reused only for the next position of the same view type. When the type
            // changes, the old view is dropped so the adapter builds a matching one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, this);
            // A row with no layout params gets wrap_content ones before it is measured.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        if (background != null) {
            // Adds the background's horizontal padding so the widest row fits inside it. tempRect
            // is overwritten on each call.
            background.getPadding(this.tempRect);
            width += this.tempRect.left + this.tempRect.right;
        }
        return width;
    }
}
