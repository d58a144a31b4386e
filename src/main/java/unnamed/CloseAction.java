package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Actions of the device-link dialog: kind 0 closes the dialog held in the ref, kind 1 runs the
 * action held in the ref (the device list's redraw, when the link finds devices).
 */
public final class CloseAction implements Function0 {
    public final ObjectRef ref;
    public final byte kind;

    public CloseAction(ObjectRef ref, byte kind) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Read when invoked, so a dialog or action put in the ref later is used.
        Object target = this.ref.element;
        // Kind 0 dismisses and any other kind runs the action; a null element does nothing.
        if (this.kind == 0) {
            if (target != null) {
                ((Dialog) target).dismiss();
            }
        } else if (target != null) {
            ((Function0) target).invoke();
        }
        return Unit.INSTANCE;
    }
}
