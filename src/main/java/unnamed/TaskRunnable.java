/*
 * Runnable that delivers one captured boolean to a target chosen by kind. The two-argument
 * constructor fixes kind 4, the home-photo result for MainActivity, and the other kinds cast
 * target to the type their case expects.
 */
package unnamed;

import android.widget.Toast;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

public final class TaskRunnable implements Runnable {
    public final byte kind;
    public final boolean flag;
    public final Object target;

    public TaskRunnable(MainActivity mainActivity, boolean success) {
        this.kind = (byte) 4;
        this.flag = success;
        this.target = mainActivity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) target).skipSilenceEnabledChanged(flag);
                return;
            case 1:
                ((ActionCallback) target).invoke(Boolean.valueOf(flag));
                return;
            case 2:
                // Kind 2 is always rejected with an exception.
                throw new UnsupportedOperationException("DownloadHelper reports its preparation inside media3");
            case 3:
                ((BindingCallback) target).invoke(flag);
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) target;
                if (flag) {
                    // On success the cached backdrop and the applied flag are cleared first, so
                    // applyHomeBackground redraws for the current screen instead of keeping the
                    // old image.
                    mainActivity.backdropDrawable = null;
                    mainActivity.homeBackgroundApplied = false;
                    mainActivity.applyHomeBackground(mainActivity.currentScreen);
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.home_photo_done), 0).show();
                    return;
                } else {
                    // On failure an error toast is shown and the background is left unchanged.
                    ToastHelper.showToast(mainActivity, R.string.home_photo_error, mainActivity, 1);
                    return;
                }
            default:
                ((PreCacheHelper) target).release(flag);
                return;
        }
    }

    public TaskRunnable(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
