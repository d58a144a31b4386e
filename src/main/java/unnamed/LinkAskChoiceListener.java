package unnamed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Allow / deny of an incoming device-link request (kind 0): answers the request once, TRUE for the
 * first row, and closes the prompt.
 */
public final class LinkAskChoiceListener implements Function2 {
    public final BooleanRef handled;
    public final ActionCallback callback;
    public final byte kind;

    public LinkAskChoiceListener(BooleanRef handled, ActionCallback callback, byte kind) {
        this.handled = handled;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        // handled is a shared BooleanRef, so the request gets one answer however often this runs.
        if (!this.handled.element) {
            this.handled.element = true;
            // Row 0 allows; any other row denies.
            this.callback.invoke(((Integer) which) == 0 ? Boolean.TRUE : Boolean.FALSE);
        }
        ((DialogInterface) dialog).dismiss();
        return Unit.INSTANCE;
    }
}
