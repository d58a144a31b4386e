/*
 * Redraws the link dialog in full on every call from the controller's current device list. It
 * shares state with the dialog's other listeners through Ref holders: link holds the controller
 * and status the pending message. It returns at once when alive is cleared or no controller is
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Redraws the device-link dialog: one button per device the link found (a linked one marked ✓),
 * each opening that device's link actions, and the status line (the last error, or searching /
 * none found / pick a device).
 */
public final class LinkPoller implements Function0 {
    public final ObjectRef devices;
    public final ObjectRef link;
    public final LinearLayout body;
    public final TextView statusView;
    /** The status message, null when there is none. */
    public final ObjectRef status;
    public final MainActivity activity;
    public final BooleanRef alive;
    public final ProgressBar spinner;
    public final ObjectRef self;
    public final float density;
    /** Set once the search has run 10 s without finding a device. */
    public boolean timedOut;

    public LinkPoller(ObjectRef devices, ObjectRef link, LinearLayout body, TextView statusView, ObjectRef status, MainActivity activity, BooleanRef alive, ProgressBar spinner, ObjectRef self, float density) {
        this.devices = devices;
        this.link = link;
        this.body = body;
        this.statusView = statusView;
        this.status = status;
        this.activity = activity;
        this.alive = alive;
        this.spinner = spinner;
        this.self = self;
        this.density = density;
    }

    @Override
    public final Object invoke() {
        LinkController controller = (LinkController) this.link.element;
        if (!this.alive.element || controller == null) {
            return Unit.INSTANCE;
        }
        // The volatile list is read once, so the buttons and the status line describe the same
        // snapshot even if the finder thread swaps it meanwhile.
        List found = controller.devices;
        this.devices.element = found;
        this.body.removeAllViews();
        for (Object item : found) {
            LinkRequest device = (LinkRequest) item;
            // The ✓ shows when the controller's stored links have an entry under the device's key.
            String label = device.label + (controller.json().has(device.key) ? "  ✓" : "");
            this.body.addView(MainActivity.createBubbleButton(this.activity, this.density, label, new LinkActionTask(this.link, device, this.status, this.activity, this.self)));
        }
        // A pending status message wins. With none, a non-empty list asks to pick a device, then
        // timedOut chooses "none found" over "searching".
        String message = (String) this.status.element;
        if (message == null) {
            if (!found.isEmpty()) {
                message = this.activity.getString(R.string.link_pick_device);
            } else if (this.timedOut) {
                message = this.activity.getString(R.string.link_none_found);
            } else {
                message = this.activity.getString(R.string.link_searching);
            }
        }
        this.statusView.setText(message);
        // The spinner shows only while still searching (empty list, not timed out); INVISIBLE
        // keeps its space in the layout.
        this.spinner.setVisibility(found.isEmpty() && !this.timedOut ? View.VISIBLE : View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
