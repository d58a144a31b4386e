package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

/**
 * Tạo các thành phần media theo loại được chọn; kết quả trả về kiểu Object.
 */
public final class MediaComponentFactory implements Factory {
    public final byte kind;
    public final Context context;

    public MediaComponentFactory(final Context context, final byte kind) {
        super();
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        final byte kind = this.kind;
        final Context it = context;

        switch (kind) {
            case 0:
                return AudioFocusManager.b(it);
            case 1:
                return DefaultPreloadManager.Builder.a(it);
            case 2:
                return DefaultPreloadManager.Builder.d(it);
            case 3:
                return ExoPlayer.Builder.b(it);
            case 4:
                return ExoPlayer.Builder.e(it);
            case 5:
                return ExoPlayer.Builder.d(it);
            case 6:
                return ExoPlayer.Builder.u(it);
            case 7:
                return ExoPlayer.Builder.l(it);
            default:
                return ExoPlayer.Builder.k(it);
        }
    }
}
