package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Layout listener of a showing spinner popup (appcompat's DropdownPopup): follows the spinner's
 * size and position, and closes the popup when the spinner is no longer visible.
 */
public final class PopupLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpinnerPopup popup;
    public final byte kind;
    private final Rect visibleRect = new Rect();

    public PopupLayoutCallback(SpinnerPopup popup, byte kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        SpinnerWidget spinner = this.popup.spinner;
        // getGlobalVisibleRect is false when no part of the spinner is on screen, so a
        // scrolled-away or detached spinner dismisses the popup.
        if (!(spinner.isAttachedToWindow() && spinner.getGlobalVisibleRect(this.visibleRect))) {
            this.popup.dismiss();
        } else {
            // The popup is re-measured before show() so that it takes the spinner's current width
            // and position.
            this.popup.measureContentWidth();
            this.popup.show();
        }
    }
}
