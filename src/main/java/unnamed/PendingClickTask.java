package unnamed;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Deferred steps of the playlist and link flows, by kind: 5 runs 10 s after the device-link dialog
 * opened and, when no device was found yet, redraws it as "none found"; the Xtream form (built by
 * PlaylistLoader after a failed login) reports the failure, drops a new playlist and leaves the
 * splash for a screen the user can act on.
 */
public final class PendingClickTask implements Runnable {
    public final byte kind;
    public final ObjectRef dialog;
    public final ObjectRef devices;
    public final BooleanRef alive;
    public final ObjectRef poller;
    public final MainActivity activity;
    public final XtreamAuthResult status;
    public final boolean keepCache;
    public final ApiSpec spec;
    public final String playlistId;

    public PendingClickTask(ObjectRef dialog, ObjectRef devices, BooleanRef alive, ObjectRef poller, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.devices = devices;
        this.alive = alive;
        this.poller = poller;
        this.activity = null;
        this.status = null;
        this.keepCache = false;
        this.spec = null;
        this.playlistId = null;
    }

    public PendingClickTask(MainActivity activity, XtreamAuthResult status, boolean keepCache, ApiSpec spec, String playlistId) {
        // The Xtream form is kind 0; run treats every kind but 5 as this form.
        this.kind = 0;
        this.dialog = null;
        this.devices = null;
        this.alive = null;
        this.poller = null;
        this.activity = activity;
        this.status = status;
        this.keepCache = keepCache;
        this.spec = spec;
        this.playlistId = playlistId;
    }

    /** Runs the step at once (the Kotlin callers are already on the main thread). */
    public final void execute() {
        run();
    }

    @Override
    public final void run() {
        if (this.kind == 5) {
            Dialog shown = (Dialog) this.dialog.element;
            // Redraws only while the flow is alive, its dialog still shows and no device answered;
            // otherwise the timeout does nothing.
            if (this.alive.element && shown != null && shown.isShowing() && ((List) this.devices.element).isEmpty()) {
                LinkPoller redraw = (LinkPoller) this.poller.element;
                if (redraw != null) {
                    // Set before invoke so the redraw shows the none-found state.
                    redraw.timedOut = true;
                    redraw.invoke();
                }
            }
            return;
        }
        MainActivity a = this.activity;
        // A missing diagnostic falls back to a fixed text, so the checks and messages below always
        // get a string.
        String reason = this.status.diagnostic != null ? this.status.diagnostic : "raison inconnue";
        View progress = a.loadingProgress;
        if (progress != null) {
            // The spinner is hidden on every path, the silent skip below included.
            progress.setVisibility(View.GONE);
        }
        a.lastError = reason;
        // busy and unreachable are both tested on the same reason; for the skip, busy wins, and a
        // reason that is neither unreachable nor an auth failure also counts as passing.
        boolean busy = MainActivity.isServerBusy(reason);
        boolean unreachable = MainActivity.isConnectionFailure(reason);
        // A background refresh that fails for a passing reason keeps the lists without a word.
        if (this.keepCache && this.spec == null && (busy || !unreachable && !MainActivity.isAuthFailure(reason))) {
            // Only a background refresh of a saved playlist (no spec) gets here; lastError is
            // still set.
            Log.w("FastPlayer", "Actualisation ignoree (serveur occupe) : " + reason);
            return;
        }
        // A new playlist that failed is deleted, and the message then says it was not saved.
        if (this.spec != null) {
            a.deletePlaylist(this.playlistId, this.spec);
        } else if (!this.keepCache && a.currentScreen != Screen.ADD_PLAYLIST) {
            // With no categories loaded there is no home to return to, so the playlist list opens.
            if (a.allCategories.isEmpty()) {
                a.showPlaylists();
            } else {
                a.showScreen(Screen.HOME);
            }
        }
        // Title and message share one order: unreachable first, then busy, then a refused login.
        String message = a.getString(unreachable ? R.string.connect_failed_msg : busy ? R.string.server_busy_msg : R.string.auth_refused_msg, reason);
        if (this.spec != null) {
            message = message + "\n\n" + a.getString(R.string.playlist_not_saved);
        }
        AlertDialog dialog = new AlertDialog.Builder(a)
                .setTitle(a.getString(unreachable ? R.string.connect_failed_title : busy ? R.string.server_busy_title : R.string.auth_refused_title))
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setCancelable(true)
                .create();
        a.showCentered(dialog);
    }
}
