package unnamed;

import android.content.DialogInterface;
import android.view.View;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * When the device-link dialog shows: puts the focus on its close button, held in the ref.
 */
public final class CloseFocusListener implements DialogInterface.OnShowListener {
    public final ObjectRef button;

    public CloseFocusListener(ObjectRef button) {
        this.button = button;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Read on show, so the button may be set after the listener is attached; null leaves focus
        // alone.
        View view = (View) this.button.element;
        if (view != null) {
            view.requestFocus();
        }
    }
}
