/*
 * Stops a spinner popup's layout listener once its window closes: onDismiss fetches the spinner's
 * current view-tree observer and removes the listener, so later layouts no longer resize or
 * re-show a closed popup.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * When a spinner popup closes, stops its layout listener.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerPopup popup;
    public final PopupLayoutCallback layoutListener;

    public PopupDismissListener(SpinnerPopup popup, PopupLayoutCallback layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver observer = this.popup.spinner.getViewTreeObserver();
        // When no observer is returned, the removal is skipped.
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this.layoutListener);
        }
    }
}
