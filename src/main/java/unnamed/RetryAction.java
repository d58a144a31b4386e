/*
 * Runs the device-link dialog's Retry: when the dialog is still open and a link exists, it clears
 * the status, restarts the link and asks the poller to redraw. Every field is a Kotlin Ref cell, a
 * mutable holder that other code can also change, so each value is read at the moment invoke runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * "Retry" of the device-link dialog: while the dialog is open, clears the status, restarts the
 * link's server and search and redraws the device list.
 */
public final class RetryAction implements Function0 {
    public final BooleanRef alive;
    public final ObjectRef status;
    public final ObjectRef link;
    public final ObjectRef poller;
    public final ObjectRef dialog;
    public final ObjectRef devices;

    public RetryAction(BooleanRef alive, ObjectRef status, ObjectRef link, ObjectRef poller, ObjectRef dialog, ObjectRef devices) {
        this.alive = alive;
        this.status = status;
        this.link = link;
        this.poller = poller;
        this.dialog = dialog;
        this.devices = devices;
    }

    @Override
    public final Object invoke() {
        // Nothing happens once alive is false or before a link is set. Unit is still returned,
        // because Function0 must return a value.
        if (!this.alive.element || this.link.element == null) {
            return Unit.INSTANCE;
        }
        this.status.element = null;
        LinkController controller = (LinkController) this.link.element;
        // stop comes before start(true), so the link is restarted rather than started on top of a
        // running one.
        controller.stop();
        controller.start(true);
        LinkPoller redraw = (LinkPoller) this.poller.element;
        if (redraw != null) {
            // timedOut is reset before invoke, so the redraw starts from a state that is not timed
            // out; with no poller the redraw is skipped.
            redraw.timedOut = false;
            redraw.invoke();
        }
        return Unit.INSTANCE;
    }
}
