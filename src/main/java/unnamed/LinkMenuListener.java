package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The menu of a linked device (send my playlists, get its playlists, unlink, close): runs the
 * chosen link action; unlinking also tells the other device, in the background.
 */
public final class LinkMenuListener implements Function2 {
    public final MainActivity activity;
    public final ObjectRef link;
    public final LinkRequest device;
    public final ObjectRef refresh;
    public final ObjectRef status;

    public LinkMenuListener(MainActivity activity, ObjectRef link, LinkRequest device, ObjectRef refresh, ObjectRef status) {
        this.activity = activity;
        this.link = link;
        this.device = device;
        this.refresh = refresh;
        this.status = status;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        ((DialogInterface) dialog).dismiss();
        switch ((Integer) which) {
            // Send or get, through LinkActionHandler 3 or 4: a failure hands handleLinkError the
            // same action (LinkActionTask) to run again.
            case 0:
                ((LinkClient) this.link.element).sendPlaylists(this.device, new LinkActionHandler(this.device, this.status, this.refresh, this.activity, this.link, (byte) 3));
                break;
            case 1:
                ((LinkClient) this.link.element).pushLink(this.device, new LinkActionHandler(this.device, this.status, this.refresh, this.activity, this.link, (byte) 4));
                break;
            case 2: {
                LinkClient client = (LinkClient) this.link.element;
                String xLink = client.xLink(this.device);
                // xLink is taken before unlink, so the other device can still be told with the
                // link's token.
                client.unlink(this.device.key);
                // Only a device that was linked is told, on the link's executor, off the UI
                // thread.
                if (xLink != null) {
                    client.executor.execute(new ActionRunnable(null, this.device, xLink, (byte) 6));
                }
                // Clears the status so the redraw shows the default line.
                this.status.element = null;
                ((Function0) this.refresh.element).invoke();
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
