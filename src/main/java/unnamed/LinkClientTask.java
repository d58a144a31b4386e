package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

/**
 * One request of the device link's client, run on its executor, whose result handler gets on the
 * UI thread. kind 0 asks to link (Boolean), 1 sends the playlists (count or null), 2 gets the
 * other device's playlists (JSONArray or null).
 */
public final class LinkClientTask implements Runnable {
    public final byte kind;
    public final LinkClient client;
    public final LinkRequest device;
    public final Function1 handler;

    public LinkClientTask(LinkClient client, LinkRequest device, Function1 handler, byte kind) {
        this.kind = kind;
        this.client = client;
        this.device = device;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Object result;
        // Any kind other than 0 or 1 gets the playlists.
        switch (this.kind) {
            case 0:
                result = Boolean.valueOf(this.client.requestLink(this.device));
                break;
            case 1:
                result = this.client.postPlaylists(this.device);
                break;
            default:
                result = this.client.getPlaylists(this.device);
                break;
        }
        // The result reaches handler on the UI thread, so it may touch views; kinds 1 and 2 give
        // null on failure.
        new Handler(Looper.getMainLooper()).post(() -> this.handler.invoke(result));
    }
}
