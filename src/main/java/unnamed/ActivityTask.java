/*
 * Runs one of a fixed set of deferred actions against a MainActivity, chosen by the mode byte
 * given at construction, so a single Runnable type can be posted for many UI, playback, focus and
 * persistence steps. Every action reads or writes the activity's own fields and preferences, and
 * none keeps state in this object beyond the mode and activity. Some modes hand longer work, such
 * as building an encrypted playlist payload or restoring a device backup, to a coroutine on the
 * default dispatcher in the activity's lifecycle scope. The whole dispatch is wrapped so that
 * checked exceptions from JSON or cipher calls escape run() unchecked.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.PlaylistProfile;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Each instance is bound to one activity and one mode for its lifetime; run() can be called
 * repeatedly and repeats the same action.
 */
public final class ActivityTask implements Runnable {
    /**
     * Selects the action in run(); 0 to 28 have their own branches, and any other value, including
     * a negative byte, runs the default branch.
     */
    public final byte mode;
    public final MainActivity activity;

    public ActivityTask(MainActivity mainActivity, byte b) {
        this.mode = b;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Catches any Throwable, including the checked exceptions that JSONObject.put and
        // Cipher.doFinal can throw, and rethrows it as is, so run() needs no throws clause.
        try {
        switch (this.mode) {
            case 0: {
                // Saves the in-memory recent list as JSON under a key built by buildStorageKey, so
                // each storage scope keeps its own history.
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString(this.activity.buildStorageKey("pref_recently_watched"), MainActivity.streamsToJson(this.activity.recentItems)).apply();
                return;
            }
            case 1: {
                this.activity.removeNoticeView();
                return;
            }
            case 2: {
                // cacheHelper holds a pending (channel, category id) pair; it is written to
                // preferences once and then cleared, so the same pair is not saved twice.
                Pair cacheEntry = this.activity.cacheHelper;
                if (cacheEntry != null) {
                    MainActivity mainActivity = this.activity;
                    StreamItem streamItem = (StreamItem) cacheEntry.getFirst();
                    String categoryId = (String) cacheEntry.getSecond();
                    // The channel is stored as a one-element JSON list so it can be read back with
                    // the same list format that streamsToJson produces for other lists.
                    mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_last_live_category_id", categoryId).putString("pref_last_live_channel_json", MainActivity.streamsToJson(Collections.singletonList(streamItem))).apply();
                }
                this.activity.cacheHelper = null;
                return;
            }
            case 3: {
                this.activity.startPlaylistSync();
                return;
            }
            case 4: {
                String payload = "";
                // Nothing happens when the Android id is empty.
                if (!(this.activity.getAndroidId().length() == 0)) {
                    ArrayList playlists = this.activity.loadPlaylists();
                    // Continues when playlists exist, or when there are none but the
                    // backup-restore question was already asked; in the second case payload stays
                    // "" and the coroutine receives an empty string.
                    if (!playlists.isEmpty() || this.activity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean("pref_backup_restore_asked", false)) {
                        if (!playlists.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (PlaylistProfile playlistProfile : this.activity.loadPlaylists()) {
                                JSONObject entry = new JSONObject();
                                entry.put("id", playlistProfile.getId());
                                entry.put("name", playlistProfile.getName());
                                entry.put("mode", playlistProfile.getMode());
                                entry.put("m3uUrl", playlistProfile.getM3uUrl());
                                entry.put("server", playlistProfile.getServer());
                                entry.put("user", playlistProfile.getUser());
                                entry.put("pass", playlistProfile.getPass());
                                entry.put("pin", playlistProfile.getPin());
                                array.put(entry);
                            }
                            String json = array.toString();
                            // A fresh 12-byte random IV is made for each encryption and placed in
                            // front of the ciphertext, so decoding must split the first 12 bytes
                            // off before decrypting.
                            byte[] iv = new byte[12];
                            new SecureRandom().nextBytes(iv);
                            // Mode 1 is Cipher.ENCRYPT_MODE.
                            Cipher cipher = this.activity.createCipher(1, iv);
                            byte[] bytes = json.getBytes(Charsets.UTF_8);
                            byte[] encrypted = cipher.doFinal(bytes);
                            // Base64 flag 2 is NO_WRAP, which keeps the payload on a single line
                            // with no line breaks.
                            payload = Base64.encodeToString(ArrayUtils.concatBytes(iv, encrypted), 2);
                        }
                        String deviceHash = this.activity.deviceHash();
                        // The device hash and the encoded payload (possibly "") are passed to
                        // MainActionContinuation variant 12 on the default dispatcher; the
                        // coroutine is cancelled along with the activity's lifecycle scope.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new MainActionContinuation(this.activity, deviceHash, payload, null, (byte) 12));
                        return;
                    }
                    return;
                }
                return;
            }
            case 5:
                // Pauses only while the app lock is not active; when it is locked the player is
                // left as it is.
                if (!this.activity.appLocked) {
                    Player player = this.activity.player;
                    if (player != null) {
                        player.pause();
                        return;
                    }
                    return;
                }
                return;
            case 6: {
                // Parses the typed channel digits; input that is not a number gives null and goes
                // to the toast below.
                Integer num = StringsKt.toIntOrNull(this.activity.channelInput);
                // The input buffer is cleared before validation, so the next digit entry starts
                // fresh whether or not this number was valid.
                this.activity.channelInput = "";
                if (num != null) {
                    IntProgression range = new IntRange(1, this.activity.visibleItems.size());
                    int value = num;
                    // Accepts 1 to visibleItems.size(). For example, with 10 visible items, "5"
                    // sets reconnectAttempts to 4 and plays; "0", "11" or an empty list show the
                    // unknown-channel toast.
                    if (1 <= value && value <= range.getLast()) {
                        this.activity.reconnectAttempts = num.intValue() - 1;
                        this.activity.playSelectedItem();
                        return;
                    }
                }
                // Any toast already showing is cancelled first, so repeated bad entries do not
                // queue up toasts.
                Toast toast = this.activity.currentToast;
                if (toast != null) {
                    toast.cancel();
                }
                ToastHelper.showToast(activity, R.string.channel_number_unknown, activity, 0);
                return;
            }
            case 7: {
                this.activity.refreshHomeContinue();
                return;
            }
            case 8:
                // Schedules a home refresh only while the home screen is current.
                if (this.activity.currentScreen == Screen.HOME) {
                    this.activity.scheduleHomeRefresh();
                    return;
                }
                return;
            case 9: {
                this.activity.checkForUpdates(false);
                return;
            }
            case 10: {
                kotlin.Lazy backupStatePrefs = this.activity.backupStatePrefs;
                // The device-backup offer runs only when there are no saved playlists and
                // device_offer_done has not been set; in every other case the regular
                // backup-restore offer is made instead.
                if (this.activity.loadPlaylists().isEmpty() && !((SharedPreferences) backupStatePrefs.getValue()).getBoolean("device_offer_done", false)) {
                    SharedPreferences.Editor edit = ((SharedPreferences) backupStatePrefs.getValue()).edit();
                    // The flag is written before the fetch starts, so the device offer runs at
                    // most once even if the fetch fails or the activity is recreated.
                    edit.putBoolean("device_offer_done", true);
                    edit.apply();
                    Set pendingRequests = BackupManager.excludedPrefKeys;
                    String deviceHash = BackupManager.sha256Hex(this.activity.backupAppTag, "device", this.activity.deviceKey());
                    String deviceKey = this.activity.deviceKey();
                    MainActivityAction onRestore = new MainActivityAction(this.activity, (byte) 8);
                    // Fetches the stream cache for the "device" scope, keyed by a SHA-256 of the
                    // app tag, "device" and the device key; MainActivityAction mode 8 is passed in
                    // as the restore callback.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> StreamCacheCoroutineKt.fetchStreamCache(this.activity, "device", deviceHash, deviceKey, onRestore, (kotlin.coroutines.Continuation) continuation));
                    return;
                }
                this.activity.maybeOfferBackupRestore();
                return;
            }
            case 11: {
                // Collects the current playlist id plus the non-empty keys of every saved playlist
                // and of the free-channels profile; the set removes duplicates.
                HashSet hashSet = new HashSet();
                hashSet.add(this.activity.getCurrentPlaylistId());
                for (PlaylistProfile playlistProfile : CollectionsKt.plus(this.activity.loadPlaylists(), MainActivity.createFreeChannelsProfile())) {
                    String playlistKey = this.activity.getPlaylistKey(playlistProfile.getId());
                    // Empty keys are turned into null and skipped, so "" never enters the set.
                    if (!(playlistKey.length() > 0)) {
                        playlistKey = null;
                    }
                    if (playlistKey != null) {
                        hashSet.add(playlistKey);
                    }
                }
                // The collected keys are handed to SaveCodeTask variant 3 off the main thread.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SaveCodeTask(this.activity, hashSet, null, (byte) 3));
                return;
            }
            case 12: {
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().remove("pref_force_home_after_style").apply();
                return;
            }
            case 13: {
                RecyclerView recyclerView = this.activity.channelList;
                // Runs only when the list exists and the playlists screen is current.
                if (recyclerView != null && this.activity.currentScreen == Screen.PLAYLISTS) {
                    // Uses the same order as the list, saved playlists then the free-channels
                    // profile, so the loop index matches the adapter position.
                    List filterByProfile = CollectionsKt.plus(this.activity.loadPlaylists(), MainActivity.createFreeChannelsProfile());
                    Iterator it = filterByProfile.iterator();
                    int i = 0;
                    while (true) {
                        if (it.hasNext()) {
                            if (Intrinsics.areEqual(((PlaylistProfile) it.next()).getId(), this.activity.getActivePlaylistId())) {
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            i = -1;
                            break;
                        }
                    }
                    // When the active playlist is not found (i = -1), focus falls back to the
                    // first row.
                    if (i < 0) {
                        i = 0;
                    }
                    // Returns null when that row is not laid out yet, in which case focus is left
                    // unchanged.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View view = holder.itemView;
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 14:
                this.activity.hideRunnable2 = null;
                this.activity.cancelPendingPreview(true);
                return;
            case 15: {
                this.activity.updateGridColumns(false);
                return;
            }
            case 16: {
                this.activity.refreshPlaylistAdapter();
                return;
            }
            case 17: {
                this.activity.scrollToLiveItem(0);
                return;
            }
            case 18: {
                this.activity.focusItemAt(0);
                return;
            }
            case 19: {
                RecyclerView categoryList = this.activity.liveChannelList;
                if (categoryList != null) {
                    RecyclerView.ViewHolder holder = categoryList.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                View actionButton = this.activity.detailsPlayButton;
                // Falls back to the first focusable view in the text column when the play button
                // is missing or not shown on screen.
                if (actionButton == null || !actionButton.isShown()) {
                    MainActivity.focusFirstFocusable(this.activity.detailsTextColumn);
                    return;
                }
                View button = this.activity.detailsPlayButton;
                if (button != null) {
                    button.requestFocus();
                    return;
                }
                return;
            }
            case 21:
                MainActivity.focusFirstFocusable(this.activity.multiviewGrid);
                return;
            case 22: {
                View headerRow = this.activity.seriesHeaderRow;
                // Visibility 0 is VISIBLE: the series play button gets focus while the header row
                // is visible, and the retry button otherwise.
                View target = (headerRow == null || headerRow.getVisibility() != 0) ? this.activity.retryButton : this.activity.seriesPlayButton;
                if (target != null) {
                    target.requestFocus();
                    return;
                }
                return;
            }
            case 23: {
                View currentFocus = this.activity.getCurrentFocus();
                View overlay = this.activity.cinemaOverlay;
                // Scrolls to the selected series only while the cinema overlay is visible and
                // focus is not inside the live channel list; moving the list while the user is in
                // it would change their selection.
                if (overlay != null && overlay.getVisibility() == 0 && (currentFocus == null || !MainActivity.isDescendantOf(currentFocus, this.activity.liveChannelList))) {
                    this.activity.scrollToSelectedSeries();
                    return;
                }
                return;
            }
            case 24: {
                View overlay = this.activity.cinemaOverlay;
                if (overlay != null) {
                    // 8 is View.GONE.
                    overlay.setVisibility(8);
                    return;
                }
                return;
            }
            case 25: {
                // Skipped when the activity is already finishing or destroyed, so a second restart
                // cannot be started.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // 67108864 and 536870912 are FLAG_ACTIVITY_CLEAR_TOP and
                    // FLAG_ACTIVITY_SINGLE_TOP, which reuse the activity stack instead of stacking
                    // a second MainActivity; the extra lets the new instance tell it was restarted
                    // from settings.
                    Intent intent = new Intent(this.activity, MainActivity.class).addFlags(67108864).addFlags(536870912);
                    intent.putExtra("restart_from_settings", true);
                    this.activity.finish();
                    // Zero animations are set after both finish and startActivity, so neither the
                    // exit nor the entry transition is shown.
                    this.activity.overridePendingTransition(0, 0);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(0, 0);
                    return;
                }
                return;
            }
            case 26:
                MainActivity.access$scrollToSelectedCategory(this.activity);
                return;
            case 27: {
                this.activity.checkForUpdates(false);
                return;
            }
            case 28: {
                try {
                    // The player is initialised before any branch below, since every branch may
                    // play or resume on it.
                    this.activity.initPlayer();
                    // isInForeground is a one-shot flag: it is cleared here, and in that case only
                    // a non-live opened item is resumed, and only on the LIVE, STREAMS or
                    // CATEGORIES screens.
                    if (this.activity.isInForeground) {
                        this.activity.isInForeground = false;
                        StreamItem currentStream = this.activity.openedItem;
                        if (currentStream != null && currentStream.getType() != ContentType.LIVE) {
                            Screen currentScreen = this.activity.currentScreen;
                            Screen screen = Screen.LIVE;
                            if (currentScreen == screen || currentScreen == Screen.STREAMS || currentScreen == Screen.CATEGORIES) {
                                this.activity.playbackController().resume();
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (this.activity.currentScreen == Screen.MULTIVIEW) {
                        MultiViewController multiViewController = this.activity.dataSource;
                        if (multiViewController != null) {
                            int index = 0;
                            // Re-assigns each multiview item whose slot has no assigned player;
                            // slots that are still assigned and null items are left alone.
                            for (StreamItem item : multiViewController.items) {
                                int next = index + 1;
                                if (item != null && multiViewController.assigned[index] == null) {
                                    multiViewController.assign(index, item);
                                }
                                index = next;
                            }
                            return;
                        }
                        return;
                    } else {
                        Screen currentScreen = this.activity.currentScreen;
                        Screen liveScreen = Screen.LIVE;
                        // The else branch handles the live screen outside multiview; the other
                        // screens are handled here, where STREAMS replays the opened item and HOME
                        // only scrolls.
                        if (currentScreen != liveScreen || this.activity.multiviewIndex != null) {
                            Screen streamsScreen = Screen.STREAMS;
                            if (this.activity.currentScreen == streamsScreen) {
                                StreamItem currentStream = this.activity.openedItem;
                                if (currentStream != null) {
                                    String streamUrl = currentStream.getStreamUrl();
                                    MainActivity mainActivity = this.activity;
                                    mainActivity.playStream(mainActivity.getResumePosition(currentStream), streamUrl);
                                    return;
                                }
                                return;
                            } else if (this.activity.currentScreen == Screen.HOME) {
                                this.activity.scrollToSelectedLive();
                                return;
                            } else {
                                return;
                            }
                        } else {
                            PlayerView playerView = this.activity.playerView;
                            if (playerView != null) {
                                // The player view is re-attached to the current player before
                                // playing again, because initPlayer may have created a new player.
                                playerView.setPlayer(this.activity.player);
                            }
                            StreamItem currentStream = this.activity.openedItem;
                            if (currentStream != null) {
                                Log.d("FastPlayer", "Reprise automatique de la chaîne après sortie de veille : " + currentStream.getName());
                                String streamUrl = currentStream.getStreamUrl();
                                MainActivity mainActivity = this.activity;
                                // Restarts the opened stream from its saved resume position rather
                                // than from the start.
                                mainActivity.playStream(mainActivity.getResumePosition(currentStream), streamUrl);
                                this.activity.showNowPlaying(currentStream);
                                View overlay = this.activity.cinemaOverlay;
                                if (overlay != null && overlay.getVisibility() == 0) {
                                    this.activity.scrollToSelectedSeries();
                                }
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("FastPlayer", "Erreur lors de la reprise de lecture automatique dans onResume", e);
                    return;
                }
            }
            default: {
                // Also the target of every mode without its own case.
                this.activity.showSubtitleLanguages(true);
                return;
            }
        }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
