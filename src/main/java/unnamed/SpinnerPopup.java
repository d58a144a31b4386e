/*
 * Drop-down popup for a spinner widget, anchored to the spinner and modal. show sizes and places
 * the list through measureContentWidth, shows it, applies text direction and alignment, then
 * selects and checks the spinner's current item. On the first showing it also adds a layout
 * listener and hands it to the dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.fastplayer.tv.R;

public final class SpinnerPopup extends PopupListWindow implements SpinnerPopupContract {
    public DropDownAdapter adapter;
    public final Rect tempRect;
    public CharSequence prompt;
    public final SpinnerWidget spinner;
    /**
     * Extra horizontal shift added to the computed offset; it is added in left-to-right layout and
     * subtracted in right-to-left.
     */
    public int horizontalOriginalOffset;

    public SpinnerPopup(final SpinnerWidget spinner, final Context context, final AttributeSet set) {
        super(context, set, R.attr.spinnerStyle, 0);
        this.tempRect = new Rect();
        this.spinner = spinner;
        super.dropDownAnchor = spinner;
        super.modal = true;
        super.popup.setFocusable(true);
        super.itemClickListener = new SpinnerPopupCallback(this, (byte)0);
    }

    @Override
    public final CharSequence getHintText() {
        return this.prompt;
    }

    @Override
    public final void setPromptText(final CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void setHorizontalOriginalOffset(final int offset) {
        this.horizontalOriginalOffset = offset;
    }

    @Override
    public final void show(final int textDirection, final int textAlignment) {
        final PopupWindow popup = super.popup;
        // Taken before showing: if the popup was already up, no second layout listener is added
        // below.
        final boolean showing = popup.isShowing();
        // Width and offset are set before show is called, so the window opens with them.
        this.measureContentWidth();
        popup.setInputMethodMode(2);
        this.show();
        final PopupListView listView = super.dropDownList;
        listView.setChoiceMode(1);
        TextDirectionHelper.setTextDirection(listView, textDirection);
        TextDirectionHelper.setTextAlignment(listView, textAlignment);
        final SpinnerWidget spinner = this.spinner;
        final int selectedItemPosition = spinner.getSelectedItemPosition();
        final PopupListView shownList = super.dropDownList;
        // Selection is applied only when the popup is showing and has a list. Since the choice
        // mode is now set, the item is also marked checked.
        if (popup.isShowing() && shownList != null) {
            shownList.setListSelectionHidden(false);
            shownList.setSelection(selectedItemPosition);
            if (shownList.getChoiceMode() != 0) {
                shownList.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!showing) {
            final ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
            if (viewTreeObserver != null) {
                final PopupLayoutCallback layoutListener = new PopupLayoutCallback(this, (byte)1);
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(final ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.adapter = (DropDownAdapter)listAdapter;
    }

    public final void measureContentWidth() {
        final PopupWindow popup = super.popup;
        final Drawable background = popup.getBackground();
        final SpinnerWidget spinner = this.spinner;
        int right = 0;
        // The spinner's temp rect is reused to hold the background padding, so no Rect is
        // allocated per call.
        final Rect padding = spinner.tempRect;
        int left;
        // right is the offset correction: the background's right padding in right-to-left layout,
        // minus its left padding otherwise, and 0 with no background.
        if (background != null) {
            background.getPadding(padding);
            if (LayoutDirectionHelper.isLayoutRtl(spinner)) {
                right = padding.right;
            }
            else {
                right = -padding.left;
            }
        }
        else {
            padding.right = 0;
            padding.left = 0;
        }
        final int paddingLeft = spinner.getPaddingLeft();
        final int paddingRight = spinner.getPaddingRight();
        final int width = spinner.getWidth();
        final int dropDownWidth = spinner.dropDownWidth;
        // -2 sizes the list to the adapter's measured content, capped at screen width minus
        // background padding but never narrower than the spinner's inner width; -1 uses that inner
        // width; any other value is an exact width. Example: screen 1080, padding 10 per side,
        // content 1200, spinner 300 with 20 per side gives max(1060, 260) = 1060.
        if (dropDownWidth == -2) {
            final int contentWidth = spinner.compatMeasureContentWidth(this.adapter, popup.getBackground());
            final int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
            this.setContentWidth(Math.max(contentWidth > maxWidth ? maxWidth : contentWidth, width - paddingLeft - paddingRight));
        }
        else if (dropDownWidth == -1) {
            this.setContentWidth(width - paddingLeft - paddingRight);
        }
        else {
            this.setContentWidth(dropDownWidth);
        }
        // In right-to-left layout the offset is measured back from the spinner's right padding.
        // Example: width 300, right padding 20, drop-down width 200, shift 0, correction 8 gives
        // 300 - 20 - 200 - 0 + 8 = 88.
        if (LayoutDirectionHelper.isLayoutRtl(spinner)) {
            left = width - paddingRight - super.dropDownWidth - this.horizontalOriginalOffset + right;
        }
        else {
            left = paddingLeft + this.horizontalOriginalOffset + right;
        }
        super.dropDownHorizontalOffset = left;
    }
}
