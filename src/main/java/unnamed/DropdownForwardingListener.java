/*
 * Gives a ForwardingListener the spinner's popup through getPopup. showPopup shows the spinner's
 * popup helper at the anchor's left and top offsets unless the spinner's internal popup is already
 * showing.
 */
package unnamed;

public final class DropdownForwardingListener extends ForwardingListener {
    public final SpinnerView anchor;
    public final SpinnerPopup popup;

    public DropdownForwardingListener(SpinnerView spinnerView, SpinnerView spinnerView2, SpinnerPopup spinnerPopup) {
        super(spinnerView2);
        this.anchor = spinnerView;
        this.popup = spinnerPopup;
    }

    @Override
    public final ShowablePopup getPopup() {
        return this.popup;
    }

    @Override
    public final boolean showPopup() {
        SpinnerView spinnerView = this.anchor;
        if (!spinnerView.getInternalPopup().isShowing()) {
            spinnerView.popupHelper.show(ViewOffsets.left(spinnerView), ViewOffsets.top(spinnerView));
        }
        // True is returned even when the popup was already showing.
        return true;
    }
}
