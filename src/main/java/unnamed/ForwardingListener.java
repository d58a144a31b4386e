package unnamed;

import android.view.View;

/**
 * appcompat's ForwardingListener: forwards a drag from a view to its popup, which showPopup()
 * opens.
 */
public abstract class ForwardingListener extends androidx.appcompat.widget.ForwardingListener {
    public ForwardingListener(View src) {
        super(src);
    }

    @Override
    public abstract ShowablePopup getPopup();

    public abstract boolean showPopup();

    @Override
    protected boolean onForwardingStarted() {
        // Forwarding begins only when showPopup returns true.
        return showPopup();
    }
}
