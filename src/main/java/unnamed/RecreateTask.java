/*
 * Bundles many small deferred actions into one Runnable: the byte kind picks a branch in run, and
 * the target is cast to whatever type that branch needs. Kind 0 recreates an activity, relaunching
 * it by reflection through RecreateCompat on API 26 and 27. Kind 11 uploads a crash report file
 * and deletes it. Kind 12 loads emoji font metadata for a FontLoader and reports the outcome to
 * its callback. Many other kinds make one call on the target, such as release, close, requestFocus
 * or a lifecycle event, and several kinds only throw UnsupportedOperationException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.activity.ComponentDialog;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.example.fastplayer.FastPlayerApp;
import com.example.fastplayer.MainActivity;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class RecreateTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 28, negative bytes included, reaches the
     * default branch and throws.
     */
    public final byte kind;
    /**
     * Cast in run to the type the kind expects, so pairing a kind with the wrong object fails with
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target;

    public RecreateTask(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes the kind at 11, so the file becomes the target that the crash report branch reads.
     */
    public RecreateTask(FastPlayerApp app, File file) {
        this.kind = 11;
        this.target = file;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateCompat.handler;
                    Method relaunchMethod = RecreateCompat.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, plain recreate() is used, with no reflection and no
                    // lifecycle callbacks.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Reflection is skipped when the relaunch method is missing on 26 or 27, or
                    // when RecreateCompat found neither field. On API 25, for example, with
                    // clientField set, execution continues and recreate() later runs between the
                    // two posted tasks.
                    if (((sdkInt == 26 || sdkInt == 27) && relaunchMethod == null) || (RecreateCompat.clientField == null && RecreateCompat.fallbackField == null)) {
                        activity.recreate();
                        return;
                    }
                    // On API 26/27 the activity is relaunched through reflection; any failure falls back to recreate().
                    try {
                        // Either lookup returning null means the reflective state for this
                        // activity is unknown, so plain recreate() is the fallback.
                        Object token = RecreateCompat.tokenMap.get(activity);
                        if (token == null) {
                            activity.recreate();
                            return;
                        }
                        Object record = RecreateCompat.recordMap.get(activity);
                        if (record == null) {
                            activity.recreate();
                            return;
                        }
                        boolean useRelaunch = sdkInt == 26 || sdkInt == 27;
                        Application application = activity.getApplication();
                        ActivityRecreateCallbacks activityRecreateCallbacks = new ActivityRecreateCallbacks(activity);
                        // The callbacks are registered before the relaunch so they see the
                        // lifecycle events it produces.
                        application.registerActivityLifecycleCallbacks(activityRecreateCallbacks);
                        // Posted to the handler, so it runs later on the handler's thread, after
                        // the current task has finished.
                        handler.post(new PlayerController(activityRecreateCallbacks, token, (byte) 2));
                        try {
                            if (useRelaunch) {
                                // The arguments are passed positionally to the reflected method;
                                // only the token is taken from this activity.
                                relaunchMethod.invoke(record, token, (Object) null, (Object) null, 0, Boolean.FALSE, (Object) null, (Object) null, Boolean.FALSE, Boolean.FALSE);
                            } else {
                                activity.recreate();
                            }
                        } finally {
                            // Sits in finally, so the second task is queued even when invoke
                            // throws. The outer catch then still falls back to recreate().
                            handler.post(new PlayerController(application, activityRecreateCallbacks, (byte) 3));
                        }
                    } catch (Throwable ignored) {
                        activity.recreate();
                    }
                }
                return;
            case 1:
                throw new UnsupportedOperationException("AdsMediaSource runs this inside media3");
            case 2:
                ((ListenerSet<AudioOutput.Listener>) this.target).sendEvent(AudioOutput.Listener::onReleased);
                return;
            case 3:
                // Setting the same alignment again refreshes the keylines, as the library's own runnable does.
                ((CarouselLayoutManager) this.target).setCarouselAlignment(((CarouselLayoutManager) this.target).getCarouselAlignment());
                return;
            case 4:
                ((Activity) this.target).invalidateOptionsMenu();
                return;
            case 5:
                // The pending runnable runs at most once per posting, because the field is cleared
                // right after. If the runnable throws, the field is not cleared.
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.runnable = null;
                    return;
                }
                return;
            case 6:
                ((ComponentDialog) this.target).onBackPressed();
                return;
            case 7:
                ((DefaultAnalyticsCollector) this.target).release();
                return;
            case 8:
                // Kinds 1, 8, 10, 14, 23, 24 and the default branch only throw, so they must never
                // be posted for execution.
                throw new UnsupportedOperationException("DefaultAudioSink tells its own listener inside media3");
            case 9:
                ((DefaultPreloadManager) this.target).release();
                return;
            case 10:
                throw new UnsupportedOperationException("DefaultTimeBar stops scrubbing inside media3");
            case 11:
                File file = (File) this.target;
                int flag = FastPlayerApp.CLASS_INIT;
                try {
                    // The file is read whole as UTF-8 and deleted only when postCrashReport
                    // returns true. A false result or any exception leaves it on disk for a later
                    // attempt.
                    if (FastPlayerApp.postCrashReport(FilesKt.readText(file, Charsets.UTF_8))) {
                        file.delete();
                        return;
                    }
                    return;
                } catch (Throwable ignoredReport) {
                    return;
                }
            case 12:
                // Loads the emoji font metadata and reports the result to the loader callback.
                FontLoader fontLoader = (FontLoader) this.target;
                // A loader whose callback is already null is skipped before any font fetch work
                // starts.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontsContractCompat.FontInfo fontInfo = fontLoader.fetchFonts();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any code other than 0 aborts the load; a result code of 1, for example,
                    // becomes the message "fetchFonts result is not OK. (1)" and reaches onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    GlyphRepository metadataRepo;
                    try {
                        int traceLevel = TraceConfig.level;
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoader.context;
                        FontsContractCompat.FontInfo[] fontInfos = new FontsContractCompat.FontInfo[1];
                        fontInfos[0] = fontInfo;
                        // The typeface and the memory-mapped font file are both needed to build
                        // the metadata; if either is null, the load fails.
                        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fontInfos, 0);
                        MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(fontLoader.context, null, fontInfo.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Trace sections nest. Each catch ends the section it opened before
                        // rethrowing, so the inner and outer sections are both closed on failure
                        // as well as on success.
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new GlyphRepository(typeface, MetadataRepo.create(typeface, buffer));
                        } catch (Throwable createError) {
                            int createTraceLevel = TraceConfig.level;
                            TraceCompat.endSection();
                            throw createError;
                        }
                        TraceCompat.endSection();
                    } catch (Throwable buildError) {
                        int buildTraceLevel = TraceConfig.level;
                        TraceCompat.endSection();
                        throw buildError;
                    }
                    TraceCompat.endSection();
                    // The callback is read and invoked under the lock, so a concurrent clear
                    // cannot null it between the check and the call.
                    synchronized (fontLoader.lock) {
                        LoaderCallback loaderCallback = fontLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(metadataRepo);
                        }
                    }
                    fontLoader.finish();
                    return;
                } catch (Throwable loadError) {
                    failure = loadError;
                }
                // Any error from fetching, mapping or parsing ends up here as the single failure
                // passed to onFailed.
                synchronized (fontLoader.lock) {
                    LoaderCallback failedCallback = fontLoader.callback;
                    if (failedCallback != null) {
                        failedCallback.onFailed(failure);
                    }
                }
                fontLoader.finish();
                return;
            case 13:
                ((Refreshable) this.target).refresh();
                return;
            case 14:
                throw new UnsupportedOperationException("HlsSampleStreamWrapper is package-private in media3");
            case 15:
                Button button = (Button) this.target;
                List<Integer> list = MainActivity.FONT_SCALES;
                button.requestFocus();
                return;
            case 16:
                View view = (View) this.target;
                List<Integer> list2 = MainActivity.FONT_SCALES;
                view.requestFocus();
                return;
            case 17:
                Function0 resultCallback = (Function0) this.target;
                List<Integer> list3 = MainActivity.FONT_SCALES;
                resultCallback.invoke();
                return;
            case 18:
                LinearLayout linearLayout = (LinearLayout) this.target;
                List<Integer> list4 = MainActivity.FONT_SCALES;
                // Focus goes to the first child; an empty layout is left as it is.
                View childAt = linearLayout.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                return;
            case 19:
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.target;
                List<Integer> list5 = MainActivity.FONT_SCALES;
                // 66 is View.FOCUS_RIGHT, so the view scrolls to its right end.
                horizontalScrollView.fullScroll(66);
                return;
            case 20:
                ((SelectionState) this.target).selectedIndex = -1;
                return;
            case 21:
                ((MetadataRetrieverInternal) this.target).close();
                return;
            case 22:
                MultiViewController multiViewController = (MultiViewController) this.target;
                // The view at the controller's current index takes focus, so the index must be
                // valid for views when this runs.
                multiViewController.views.get(multiViewController.index).requestFocus();
                return;
            case 23:
                throw new UnsupportedOperationException("PlaybackVideoGraphWrapper counts its flushes inside media3");
            case 24:
                throw new UnsupportedOperationException("PlayerControlView updates its progress inside media3");
            case 25:
                ((PlayerView) this.target).invalidate();
                return;
            case 26:
                ((PreCacheHelper) this.target).stop();
                return;
            case 27:
                LifecycleTracker lifecycleTracker = (LifecycleTracker) this.target;
                LifecycleRegistry registry = lifecycleTracker.registry;
                // ON_PAUSE is dispatched only when no component is resumed. ON_STOP additionally
                // needs no started component and a pause already recorded, which keeps pause
                // before stop. With both counts at 0, both events fire and both flags become true.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.paused = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.paused) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleTracker.stopped = true;
                    return;
                }
                return;
            case 28:
                SideSheetBehavior behavior = (SideSheetBehavior) ((BehaviorHolder) this.target).behavior;
                // 2 is SideSheetBehavior's settling state; any other state leaves the sheet as it
                // is.
                int state = behavior.getState();
                // A sheet left settling (state 2) goes back to its last stable state; others are left unchanged.
                if (state == 2 && state != 0) {
                    behavior.setState(behavior.getLastStableState());
                }
                return;
            default:
                throw new UnsupportedOperationException("SphericalGLSurfaceView releases its surface inside media3");
        }
    }
}
