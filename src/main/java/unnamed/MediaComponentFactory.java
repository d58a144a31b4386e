/*
 * Supplies one media playback component per kind code, created from the stored Context. The
 * component is the audio manager, the shared bandwidth meter, a renderers factory, a media source
 * factory with default extractors, or a track selector. Kinds 2 to 5, kind 7 and the default build
 * a new object on each get call. Kinds 1 and 6 return the singleton bandwidth meter.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;

/**
 * Tạo các thành phần media theo loại được chọn; kết quả trả về kiểu Object.
 */
public final class MediaComponentFactory implements Supplier {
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

        // Several codes map to the same component: 1 and 6 give the meter; 2, 4 and any unlisted
        // code give the renderers factory; 3 and 5 give the source factory.
        switch (kind) {
            case 0:
                return AudioManagerCompat.getAudioManager(it);
            case 1:
                return DefaultBandwidthMeter.getSingletonInstance(it);
            case 2:
                return new DefaultRenderersFactory(it);
            case 3:
                return new DefaultMediaSourceFactory(it, new DefaultExtractorsFactory());
            case 4:
                return new DefaultRenderersFactory(it);
            case 5:
                return new DefaultMediaSourceFactory(it, new DefaultExtractorsFactory());
            case 6:
                return DefaultBandwidthMeter.getSingletonInstance(it);
            case 7:
                return new DefaultTrackSelector(it);
            default:
                return new DefaultRenderersFactory(it);
        }
    }
}
