/*
 * Writes to the "FastPlayer" debug log tag which audio decoder the player chose and the format of
 * each new audio input. Only these two analytics callbacks are overridden.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsLogger implements AnalyticsListener {
    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d("FastPlayer", "Decodeur audio utilise : ".concat(decoderName));
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        // For example, AAC stereo at 48 kHz would log as "Format audio : audio/mp4a-latm 2ch
        // 48000Hz".
        StringBuilder sb = new StringBuilder("Format audio : ");
        sb.append(format.sampleMimeType);
        sb.append(" ");
        sb.append(format.channelCount);
        sb.append("ch ");
        sb.append(format.sampleRate);
        sb.append("Hz");
        Log.d("FastPlayer", sb.toString());
    }
}
