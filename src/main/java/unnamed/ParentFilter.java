package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import com.example.fastplayer.models.EpisodeItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Predicate and comparator lambdas merged into one class, chosen by kind: 6 keeps software
 * decoders only, 18 orders episodes by episode number.
 */
public final class ParentFilter implements Function1, Comparator {
    public final byte kind;

    public ParentFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        // True keeps the decoder, so only software decoders pass.
        return Boolean.valueOf(((MediaCodecInfo) item).softwareOnly);
    }

    @Override
    public final int compare(Object first, Object second) {
        // Compares as integers, so episode 2 comes before 10; equal numbers give 0.
        return ComparisonsKt.compareValues(Integer.valueOf(((EpisodeItem) first).getEpisodeNum()), Integer.valueOf(((EpisodeItem) second).getEpisodeNum()));
    }
}
