/*
 * Implements many media3 and Kotlin callback interfaces in one class. Where a method switches on
 * it, the kind byte given at construction chooses the behaviour. The other methods ignore kind:
 * they delegate to media3's DEFAULT or NONE instances, build a DefaultTrackSelector or
 * DefaultHlsPlaylistTracker, or do nothing. The static helpers build and throw an exception in a
 * single call.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRoute2Info;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Supplier;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class PlayerCallbacks implements BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, CmcdConfiguration.Factory, Function2, DebugViewProvider, Consumer, DefaultGainProvider.FadeProvider, HlsPlaylistTracker.Factory, TrackSelector.InvalidationListener, TrackSelector.Factory, TextOutput, MetadataOutput, DrmSessionManager.DrmSessionReference {
    /**
     * Selects the branch in accept, invoke, getConstructor, getGainFactorAt and
     * onTrackSelectionsInvalidated; a value a switch does not name takes that switch's default
     * branch.
     */
    public final byte kind;

    public PlayerCallbacks(byte b) {
        this.kind = b;
    }

    public static MediaRoute2Info asMediaRoute2Info(Object obj) {
        // A plain cast, which throws ClassCastException when obj has another type.
        return (MediaRoute2Info) obj;
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentWithChar(int i, int i2, String str) {
        // The message is str, then i as a number, then i2 as a single char: "bad ", 3 and '!' give
        // "bad 3!".
        throw new IllegalArgumentException(new StringBuilder(str).append(i).append((char) i2).toString());
    }

    public static void throwIllegalArgumentWithLong(long j, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(j).toString());
    }

    public static void throwIllegalArgumentWithObject(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwIoExceptionWithObject(Object obj, String str) {
        // IOException is checked and this method has no throws clause, so it goes through
        // sneakyThrow and reaches the caller as the same IOException.
        try {
            throw new IOException(new StringBuilder(str).append(obj).toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void accept(Object obj) {
        DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) obj;
        // Kind 12 reports DRM keys removed; every other kind reports keys restored.
        switch (this.kind) {
            case 12:
                dispatcher.drmKeysRemoved();
                return;
            default:
                dispatcher.drmKeysRestored();
                return;
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem) {
        return CmcdConfiguration.Factory.DEFAULT.createCmcdConfiguration(mediaItem);
    }

    @Override
    public TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    @Override
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory, CmcdConfiguration cmcdConfiguration, Supplier trackerOptions) {
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory, cmcdConfiguration, trackerOptions);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Folds context elements into a comma-separated string. An empty accumulator yields
            // the element's own text; accumulator "a" with element text "b" gives "a, b".
            case 9: {
                String str = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // The getClass calls act as null checks and throw NullPointerException on a null
                // argument.
                str.getClass();
                element.getClass();
                if (str.length() == 0) {
                    return element.toString();
                } else {
                    return str + ", " + element;
                }
            }
            default: {
                // Adds the element to the context, keeping the interceptor last.
                CoroutineContext accumulated = (CoroutineContext) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                accumulated.getClass();
                element.getClass();
                // Removes any element already under the same key first, so adding replaces it
                // instead of duplicating it.
                CoroutineContext minusKey = accumulated.minusKey(element.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // When nothing else is left, the new element alone is the result.
                if (minusKey == emptyContext) {
                    return element;
                }
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
                if (interceptor == null) {
                    return new CombinedContext(minusKey, element);
                }
                // Example: the accumulator holds a job and a dispatcher, and the element is a
                // name. minusKey keeps both, the dispatcher is found, minusKey2 is the job alone,
                // and the result is ((job, name), dispatcher). With no job, the result is (name,
                // dispatcher).
                CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
                return minusKey2 == emptyContext ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(minusKey2, element), interceptor);
            }
        }
    }

    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 14:
                // Reflectively returns the FLAC extractor's (int) constructor only if
                // FlacLibrary.isAvailable() returns true, and null otherwise. Boolean.TRUE.equals
                // also treats a null result as unavailable. Absent classes raise
                // ClassNotFoundException instead of returning null.
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class) : null;
            default:
                // Every other kind looks up the MIDI extractor's no-arg constructor without any
                // availability check.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
        }
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.NONE.getDebugPreviewSurfaceView(i, i2);
    }

    @Override
    public float getGainFactorAt(long j, long j2) {
        // Kind 16 gives equal-power fade out, 17 equal-power fade in and 18 linear fade out; any
        // other kind uses linear fade in.
        switch (this.kind) {
            case 18:
                return DefaultGainProvider.FADE_OUT_LINEAR.getGainFactorAt(j, j2);
            case 17:
                return DefaultGainProvider.FADE_IN_EQUAL_POWER.getGainFactorAt(j, j2);
            case 16:
                return DefaultGainProvider.FADE_OUT_EQUAL_POWER.getGainFactorAt(j, j2);
            default:
                return DefaultGainProvider.FADE_IN_LINEAR.getGainFactorAt(j, j2);
        }
    }

    @Override
    public Format merge(Format format, Format format2) {
        return BundledChunkExtractor.ManifestFormatMerger.DEFAULT.merge(format, format2);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        // media3's renderer capabilities list ignores cues.
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // media3's renderer capabilities list ignores metadata.
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        switch (this.kind) {
            case 21:
                // DefaultPreloadManager's track selector listener does nothing.
                return;
            default:
                // DownloadHelper's track selector listener does nothing.
                return;
        }
    }

    @Override
    public void release() {
        // The empty session reference has nothing to release.
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast has no effect and the original throwable propagates
        // as is. The RuntimeException return type only lets callers write throw sneakyThrow(th);
        // the method never returns.
        throw (T) thrown;
    }
}
