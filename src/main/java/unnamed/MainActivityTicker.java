/*
 * Runnable that performs one of four periodic jobs for MainActivity, chosen by mode. Mode 0
 * measures the video frame rate from the decoder's rendered-frame count and adapts the display
 * mode to the nearest standard rate. Mode 1 refreshes playback progress every second. Mode 2
 * checks stored reminders every 30 s and offers a dialog for the first one that is due. Any other
 * mode refreshes the home data every 5 s while the playlists screen is shown. Each job re-posts
 * the same instance on its own Handler, so it keeps running until a branch stops re-posting or the
 * runnable is removed.
 */
package unnamed;

import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainActivityTicker implements Runnable {
    /**
     * Selects which periodic job run performs; it also decides which Handler the instance is
     * re-posted on.
     */
    public final byte mode;
    public final MainActivity activity;

    public MainActivityTicker(MainActivity mainActivity, byte mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte mode = this.mode;
        MainActivity activity = this.activity;
        Object next = null;
        JSONObject dueReminder = null;
        Object obj = null;
        switch (mode) {
            case 0:
                ExoPlayer exoPlayer = activity.player;
                if (exoPlayer != null) {
                    DecoderCounters videoDecoderCounters = exoPlayer.getVideoDecoderCounters();
                    if (videoDecoderCounters != null) {
                        videoDecoderCounters.ensureUpdated();
                        int i = videoDecoderCounters.renderedOutputBufferCount;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int i2 = activity.activeRequests;
                        // A negative activeRequests means no baseline exists yet. The current
                        // rendered-frame count and time are stored, and the measurement runs again
                        // 2 s later. Only this branch of mode 0 re-posts, so each baseline is
                        // followed by exactly one measurement.
                        if (i2 < 0) {
                            activity.activeRequests = i;
                            activity.lastUpdateTime = elapsedRealtime;
                            activity.networkHandler.postDelayed(this, 2000L);
                        } else {
                            int i3 = i - i2;
                            long j = elapsedRealtime - activity.lastUpdateTime;
                            if (i3 > 0 && j > 0) {
                                // Frames per second from the two deltas: 100 frames over 4000 ms
                                // gives 25.0 fps.
                                float f = (i3 * 1000.0f) / j;
                                // Pick the standard frame rate closest to the measured one.
                                Iterator it = ArraysKt.asList(new Float[]{Float.valueOf(23.976f), Float.valueOf(24.0f), Float.valueOf(25.0f), Float.valueOf(29.97f), Float.valueOf(30.0f), Float.valueOf(50.0f), Float.valueOf(59.94f), Float.valueOf(60.0f)}).iterator();
                                if (it.hasNext()) {
                                    next = it.next();
                                    if (it.hasNext()) {
                                        float bestDiff = Math.abs(((Number) next).floatValue() - f);
                                        do {
                                            Object candidate = it.next();
                                            float diff = Math.abs(((Number) candidate).floatValue() - f);
                                            // Only a strictly smaller difference replaces the best
                                            // so far, so on a tie the earlier, lower rate is kept.
                                            if (Float.compare(bestDiff, diff) > 0) {
                                                next = candidate;
                                                bestDiff = diff;
                                            }
                                        } while (it.hasNext());
                                    }
                                }
                                Float f2 = (Float) next;
                                // The rate is accepted only within 8% of the chosen standard rate.
                                // A measured 26 fps picks 25, and 1 / 25 = 0.04, so it is
                                // accepted. A measured 40 fps ties between 30 and 50, keeps 30,
                                // and 10 / 30 = 0.33, so it is rejected.
                                if (f2 != null && Math.abs(f2.floatValue() - f) / f2.floatValue() <= 0.08f) {
                                    activity.adaptDisplayMode(f2.floatValue());
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                List list = MainActivity.FONT_SCALES;
                activity.updatePlaybackProgress();
                // Re-posting every 1000 ms keeps the progress refresh going until the runnable is
                // removed from progressHandler.
                activity.progressHandler.postDelayed(this, 1000L);
                break;
            case 2:
                MainActivity activity2 = this.activity;
                JSONArray reminders = activity2.loadReminders();
                if (reminders.length() != 0 && !activity2.isFinishing()) {
                    // Reminder start times are compared in epoch seconds, so startTs must be
                    // stored in seconds.
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    JSONArray remaining = new JSONArray();
                    int length = reminders.length();
                    for (int i4 = 0; i4 < length; i4++) {
                        JSONObject reminder = reminders.optJSONObject(i4);
                        if (reminder != null) {
                            long startTs = reminder.optLong("startTs");
                            // Reminders that started more than 900 s ago are neither kept nor
                            // shown, so they are dropped from storage.
                            if (startTs >= nowSeconds - 900) {
                                // The first reminder starting no later than 60 s from now becomes
                                // the due one and is left out of the saved list. Later reminders,
                                // and any further due ones, are kept for later runs. For example,
                                // with now = 1000, startTs 50 is dropped, 1030 is due and 1100 is
                                // kept.
                                if (obj != null || startTs > 60 + nowSeconds) {
                                    remaining.put(reminder);
                                } else {
                                    dueReminder = reminder;
                                    obj = dueReminder;
                                }
                            }
                        }
                    }
                    // The list is saved before the dialog is shown, so the due reminder is removed
                    // whether or not the user acts on it.
                    activity2.saveReminders(remaining);
                    if (obj != null) {
                        String streamJson = dueReminder.optString("stream", "[]");
                        streamJson.getClass();
                        // Only the first stream parsed from the stored JSON is offered; if that
                        // list is empty, no dialog appears.
                        StreamItem streamItem = (StreamItem) CollectionsKt.firstOrNull(MainActivity.parseStreamList(streamJson));
                        if (streamItem != null) {
                            String string = activity2.getString(R.string.reminder_title);
                            CharSequence[] choices = new String[]{activity2.getString(R.string.reminder_watch), activity2.getString(R.string.reminder_ignore)};
                            String string2 = activity2.getString(R.string.reminder_message, dueReminder.optString("title"), streamItem.getName());
                            MainActivity.showChoiceDialog(activity2, string, choices, string2, new PlayReminderAction(activity2, streamItem), 8);
                        }
                    }
                }
                // Re-posts every 30 s even when there are no reminders or the activity is
                // finishing; those conditions skip only the work, not the re-post.
                activity2.uiHandler.postDelayed(this, 30000L);
                break;
            default:
                // The refresh loop runs only while the playlists screen is shown. On any other
                // screen it clears playlistsRefreshTask and stops re-posting; otherwise it
                // launches a HomeLoadTask on the default dispatcher and runs again 5 s later.
                if (activity.currentScreen != Screen.PLAYLISTS) {
                    activity.playlistsRefreshTask = null;
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new HomeLoadTask(activity, null, (byte) 10));
                    activity.backgroundHandler.postDelayed(this, 5000L);
                }
                break;
        }
    }
}
