package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.util.List;

/**
 * media3 DefaultAnalyticsCollector's event bodies (each hands one event to one AnalyticsListener),
 * under the name and member names EventAction and LoadEventDispatch use.
 */
public final class DefaultAnalyticsCollector {
    public static void a(AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters, AnalyticsListener listener) {
        listener.onTrackSelectionParametersChanged(eventTime, parameters);
    }

    public static void C(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
        listener.onAudioSinkError(eventTime, error);
    }

    public static void g(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes, AnalyticsListener listener) {
        listener.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    public static void w(AnalyticsListener.EventTime eventTime, Tracks tracks, AnalyticsListener listener) {
        listener.onTracksChanged(eventTime, tracks);
    }

    @SuppressWarnings("deprecation")
    public static void L(AnalyticsListener.EventTime eventTime, List cues, AnalyticsListener listener) {
        listener.onCues(eventTime, cues);
    }

    public static void f(AnalyticsListener.EventTime eventTime, PlaybackException error, AnalyticsListener listener) {
        listener.onPlayerError(eventTime, error);
    }

    public static void z(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo, AnalyticsListener listener) {
        listener.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    public static void k(AnalyticsListener.EventTime eventTime, DecoderCounters counters, AnalyticsListener listener) {
        listener.onVideoDisabled(eventTime, counters);
    }

    public static void j0(AnalyticsListener.EventTime eventTime, CueGroup cueGroup, AnalyticsListener listener) {
        listener.onCues(eventTime, cueGroup);
    }

    public static void q0(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    public static void X(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig config, AnalyticsListener listener) {
        listener.onAudioTrackInitialized(eventTime, config);
    }

    // Both forms of the callback are sent, the old one first, as media3 does.
    @SuppressWarnings("deprecation")
    public static void O(AnalyticsListener.EventTime eventTime, int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener listener) {
        listener.onPositionDiscontinuity(eventTime, reason);
        listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    @SuppressWarnings("deprecation")
    public static void q(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount, AnalyticsListener listener) {
        listener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
        listener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData, retryCount);
    }
}
