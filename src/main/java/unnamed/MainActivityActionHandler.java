/*
 * Routes UI callbacks into MainActivity through a single callback type whose behavior is picked by
 * a byte id. invoke casts its argument to the type that id expects, acts on the activity's shared
 * fields and helpers, and returns a result. That result is Unit, a Boolean, a String, or whatever
 * the activity returns. Several branches pair up through shared state: case 0 stores a pending
 * multiview slot that case 2 reads. Dialog-building branches hand the item and their option array
 * to another handler variant.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.PlaylistProfile;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.json.JSONArray;

public final class MainActivityActionHandler implements ActionCallback {

    /**
     * Chooses the switch branch in invoke. The values 0 to 28 have their own cases, and any other
     * value takes the default branch, which saves reconnect attempts.
     */
    public final byte actionId;
    public final MainActivity activity;

    public MainActivityActionHandler(MainActivity mainActivity, byte b) {
        this.actionId = b;
        this.activity = mainActivity;
    }

    /**
     * The argument must match the chosen branch's type, such as Integer, CategoryItem, StreamItem,
     * String, PlaylistProfile, EpisodeItem, JSONArray or Float. Any other type throws
     * ClassCastException, and a null Integer or Float throws on unboxing.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0: {
                // The slot index is zero-based, so the toast shows slot + 1: index 0 appears as
                // slot 1. Storing multiviewIndex here makes the next stream pick in case 2 fill
                // this slot instead of starting normal playback.
                Integer index = (Integer) obj;
                int slot = index;
                this.activity.multiviewIndex = index;
                this.activity.showScreen(Screen.LIVE);
                View view = this.activity.cinemaOverlay;
                if (view != null) {
                    // 0 is View.VISIBLE, and the 0 passed to Toast.makeText is Toast.LENGTH_SHORT.
                    view.setVisibility(0);
                }
                this.activity.cancelPendingRunnable();
                this.activity.scrollToSelectedSeries();
                Toast.makeText(this.activity, this.activity.getString(R.string.multiview_pick_toast, Integer.valueOf(slot + 1)), 0).show();
                return Unit.INSTANCE;
            }
            case 1: {
                CategoryItem item = (CategoryItem) obj;
                // getClass() fails with NullPointerException on a null item before any activity
                // state changes; the same guard recurs in the cases below.
                item.getClass();
                this.activity.incrementCategoryVisits(item.getId());
                MainActivity.backdropKey(this.activity, item, null, 2);
                this.activity.scheduleDeferredLoad();
                return Unit.INSTANCE;
            }
            case 2: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                // When a multiview slot is pending, the stream is placed in that slot, which is
                // then focused and refreshed. Each step rereads dataSource and is skipped when it
                // is null. This branch does not clear multiviewIndex.
                Integer multiviewIndex = this.activity.multiviewIndex;
                if (multiviewIndex != null) {
                    int slot = multiviewIndex;
                    this.activity.showScreen(Screen.MULTIVIEW);
                    MultiViewController multiViewController = this.activity.dataSource;
                    if (multiViewController != null) {
                        multiViewController.setStream(slot, item);
                    }
                    MultiViewController multiViewController2 = this.activity.dataSource;
                    if (multiViewController2 != null) {
                        multiViewController2.focusSlot(slot);
                    }
                    MultiViewController multiViewController3 = this.activity.dataSource;
                    if (multiViewController3 != null) {
                        multiViewController3.refresh();
                    }
                } else {
                    // indexOf gives -1 when the item is not among visibleItems.
                    this.activity.playingItemIndex = this.activity.visibleItems.indexOf(item);
                    StreamItem streamItem = this.activity.playingStream;
                    // If the same stream id is already loaded and the player state is not 1
                    // (Player.STATE_IDLE), playback is not restarted. The overlay is hidden (8 is
                    // View.GONE), the now-playing view is shown, and the branch returns early.
                    if (Intrinsics.areEqual(streamItem != null ? streamItem.getId() : null, item.getId())) {
                        Player player = this.activity.player;
                        if (player != null && player.getPlaybackState() != 1) {
                            View view2 = this.activity.cinemaOverlay;
                            if (view2 != null) {
                                view2.setVisibility(8);
                            }
                            this.activity.cancelPendingRunnable();
                            this.activity.showNowPlaying(item);
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached when the ids differ, nothing is playing, the player is null, or the
                    // player is idle.
                    this.activity.genreItems(item, this.activity.playerView, 0L);
                    this.activity.scheduleDeferredLoad();
                    this.activity.cancelPendingPreview(true);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                long savedPosition = this.activity.getSavedPosition(item.getId());
                // A zero or negative saved position gives an empty label. Otherwise the position
                // is formatted after "Repris à "; case 28 builds the same text.
                if (savedPosition <= 0) {
                    return "";
                }
                return "Repris à " + MainActivity.formatDuration(savedPosition);
            }
            case 4: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.removeVodPosition(item.getId());
                this.activity.refreshHomeContinue();
                Toast.makeText(this.activity, this.activity.getString(R.string.toast_removed_continue), 0).show();
                return Unit.INSTANCE;
            }
            case 5: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                // A movie with no positive saved position opens its details. A series, a live
                // item, or any item with saved progress goes to castHandler instead.
                if (this.activity.getSavedPosition(item.getId()) <= 0 && item.getType() == ContentType.MOVIE) {
                    this.activity.showItemDetails(item);
                } else {
                    this.activity.castHandler(item);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.hasEnteredPin = true;
                this.activity.loadLiveCategories(item.getId());
                return Unit.INSTANCE;
            }
            case 7: {
                CategoryItem item = (CategoryItem) obj;
                item.getClass();
                this.activity.incrementCategoryVisits(item.getId());
                // Case 7 selects with false; only case 8 passes true.
                this.activity.selectCategory(item, false);
                return Unit.INSTANCE;
            }
            case 8: {
                CategoryItem item = (CategoryItem) obj;
                item.getClass();
                boolean handled = true;
                // Returns false when the category is locked or the current screen is not
                // CATEGORIES, so the caller can treat the event as unhandled.
                if (!this.activity.isCategoryLocked(item) && this.activity.currentScreen == Screen.CATEGORIES) {
                    this.activity.selectCategory(item, true);
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                CategoryItem item = (CategoryItem) obj;
                item.getClass();
                // The four built-in categories (all, favorites, recently watched, locked) get no
                // menu; only ordinary categories reach the dialog.
                if (!Intrinsics.areEqual(item.getId(), "cat_all") && !Intrinsics.areEqual(item.getId(), "cat_favorites")
                        && !Intrinsics.areEqual(item.getId(), "cat_recently_watched") && !Intrinsics.areEqual(item.getId(), "cat_locked")) {
                    MainActivity mainActivity = this.activity;
                    String sortMode = mainActivity.getSharedPreferences("FastPlayerPrefs", 0)
                            .getString(mainActivity.categorySortKey(item.getType()), "");
                    // Keeps the equals and length checks below from throwing on a null string.
                    if (sortMode == null) {
                        sortMode = "";
                    }
                    String moveUp = mainActivity.getString(R.string.vod_cat_move_up);
                    String moveDown = mainActivity.getString(R.string.vod_cat_move_down);
                    String moveTop = mainActivity.getString(R.string.vod_cat_move_top);
                    // The check mark marks the current sort. A mode equal to azSortValue ticks
                    // A–Z, and an empty mode ticks automatic. A stored mode that is neither leaves
                    // both options unticked.
                    String azPrefix = sortMode.equals(mainActivity.azSortValue) ? "✓ " : "";
                    String azOption = StringHelpers.appendString(mainActivity, R.string.vod_cat_sort_az, new StringBuilder(azPrefix));
                    String autoPrefix = sortMode.length() != 0 ? "" : "✓ ";
                    String[] options = {moveUp, moveDown, moveTop, azOption,
                            StringHelpers.appendString(mainActivity, R.string.cat_sort_auto, new StringBuilder(autoPrefix)),
                            mainActivity.getString(R.string.hide_cat_quick_option), mainActivity.getString(R.string.cat_hide_option)};
                    // The seven options go to the dialog in this order, together with
                    // CategoryActionHandler variant 12 bound to this category.
                    MainActivity.showChoiceDialog(mainActivity, item.getName(), (CharSequence[]) options, null, new CategoryActionHandler(mainActivity, item, (byte) 12), 12);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Debounces category prefetch. Any pending loader is removed from
                // browseDebounceHandler before a new one is posted 200 ms later. For example,
                // positions 3, 4 and 5 arriving within 200 ms leave only the loader for 5 to run.
                int position = (Integer) obj;
                Handler handler = this.activity.browseDebounceHandler;
                XtreamCategoryLoader pending = this.activity.pendingCategoryPrefetch;
                if (pending != null) {
                    handler.removeCallbacks(pending);
                }
                XtreamCategoryLoader xtreamCategoryLoader = new XtreamCategoryLoader(this.activity, position, 3);
                this.activity.pendingCategoryPrefetch = xtreamCategoryLoader;
                handler.postDelayed(xtreamCategoryLoader, 200L);
                return Unit.INSTANCE;
            }
            case 11: {
                String id = (String) obj;
                id.getClass();
                // Returns a Boolean telling whether the id is in favoriteIds; case 23 behaves the
                // same way.
                return this.activity.favoriteIds.contains(id);
            }
            case 12: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.toggleFavorite(item);
                return Unit.INSTANCE;
            }
            case 13: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.toggleFavorite(item);
                StreamAdapter adapter = this.activity.liveChannelAdapter;
                if (adapter != null) {
                    // After toggling, only the row with this id is refreshed in the live channel
                    // adapter, and only if the adapter exists.
                    adapter.refreshItemState(item.getId());
                }
                return Unit.INSTANCE;
            }
            case 14: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                // Only movies and series start a refresh; live items return Unit without touching
                // recentStore.
                if (item.getType() == ContentType.MOVIE || item.getType() == ContentType.SERIES) {
                    Job homeRowManager = this.activity.recentStore;
                    if (homeRowManager != null) {
                        // Before the field is replaced, the previous store receives a refresh task
                        // built from its own description.
                        // (kotlinx's Job.cancel(): a JobCancellationException with the job's own message)
                        homeRowManager.cancel((CancellationException) null);
                    }
                    // toList copies the hidden category ids at launch time, so the coroutine does
                    // not work on the live collection. The job runs on the default dispatcher in
                    // the activity's lifecycle scope and is stored in recentStore, so the next
                    // call can cancel it.
                    List hiddenCategories = CollectionsKt.toList(this.activity.allHiddenCategoryIds);
                    this.activity.recentStore = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new StreamRefreshJob(item, hiddenCategories, this.activity, null));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.showItemDetails(item);
                return Unit.INSTANCE;
            }
            case 16: {
                PlaylistProfile profile = (PlaylistProfile) obj;
                profile.getClass();
                this.activity.showPlaylistMenu(profile);
                return Unit.INSTANCE;
            }
            case 17: {
                PlaylistProfile profile = (PlaylistProfile) obj;
                profile.getClass();
                // The playlist task runs only through checkPinAndRun, never directly from this
                // branch.
                this.activity.checkPinAndRun(profile, new PlaylistTask(this.activity, profile, (byte) 0));
                return Unit.INSTANCE;
            }
            case 18: {
                CategoryItem item = (CategoryItem) obj;
                item.getClass();
                boolean handled = true;
                if (this.activity.isCategoryLocked(item)) {
                    handled = false;
                } else {
                    // Sets lastFocusTime 4000 ms ahead on the uptime clock: at uptime 10000 it
                    // becomes 14000. A locked category returns false without changing it.
                    this.activity.lastFocusTime = SystemClock.uptimeMillis() + 4000;
                    MainActivity.backdropKey(this.activity, item, null, 2);
                    this.activity.scheduleDeferredLoad();
                }
                return handled;
            }
            case 19: {
                PlaylistProfile profile = (PlaylistProfile) obj;
                profile.getClass();
                this.activity.showPlaylistMenu(profile);
                return Unit.INSTANCE;
            }
            case 20: {
                EpisodeItem episode = (EpisodeItem) obj;
                episode.getClass();
                this.activity.selectedEpisode = episode;
                return Unit.INSTANCE;
            }
            case 21: {
                EpisodeItem episode = (EpisodeItem) obj;
                episode.getClass();
                this.activity.playEpisode(episode);
                return Unit.INSTANCE;
            }
            case 22: {
                CategoryItem item = (CategoryItem) obj;
                item.getClass();
                // The cat_custom entry opens the stream dialog with null. Categories listed in
                // hiddenLiveCategoryIds get no menu at all.
                boolean isCustom = Intrinsics.areEqual(item.getId(), "cat_custom");
                MainActivity mainActivity = this.activity;
                if (isCustom) {
                    mainActivity.showStreamDialog(null);
                } else if (!mainActivity.hiddenLiveCategoryIds.contains(item.getId())) {
                    String sortMode = mainActivity.getSharedPreferences("FastPlayerPrefs", 0).getString(mainActivity.liveCategorySortKey(), "");
                    String moveOption = mainActivity.getString(R.string.cat_move_option);
                    String azPrefix = Intrinsics.areEqual(sortMode, "az") ? "✓ " : "";
                    String azOption = StringHelpers.appendString(mainActivity, R.string.cat_sort_az, new StringBuilder(azPrefix));
                    // A null or empty live sort mode ticks automatic, and exactly "az" ticks A–Z.
                    // Any other value ticks neither.
                    String autoPrefix = sortMode != null && sortMode.length() != 0 ? "" : "✓ ";
                    String[] options = {moveOption, azOption,
                            StringHelpers.appendString(mainActivity, R.string.cat_sort_auto, new StringBuilder(autoPrefix)),
                            mainActivity.getString(R.string.cat_rename_option), mainActivity.getString(R.string.hide_cat_quick_option),
                            mainActivity.getString(R.string.cat_hide_option)};
                    MainActivity.showChoiceDialog(mainActivity, item.getName(), (CharSequence[]) options, null, new EventAction(mainActivity, item, (byte) 13), 12);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                String id = (String) obj;
                id.getClass();
                return this.activity.favoriteIds.contains(id);
            }
            case 24: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                this.activity.toggleFavorite(item);
                return Unit.INSTANCE;
            }
            case 25: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                MainActivity mainActivity = this.activity;
                Set favorites = mainActivity.favoriteIds;
                // The prefix test is case-sensitive, because false is the ignoreCase flag.
                // Matching channels get a four-entry menu handled by StreamChoiceHandler variant
                // 3. All others get a seven-entry menu handled by variant 1.
                boolean isCustomChannel = StringsKt.startsWith(item.getId(), mainActivity.categoryKeyPrefix, false);
                int addLabel = R.string.fav_option_add;
                if (isCustomChannel) {
                    // The first entry reads as "remove" when the id is already a favorite, and as
                    // "add" otherwise.
                    int favoriteLabel = favorites.contains(item.getId()) ? R.string.fav_option_remove : addLabel;
                    String[] options = {mainActivity.getString(favoriteLabel), "✏️ Modifier (nom, lien, logo)", "🗑 Supprimer cette chaîne", "➕ Ajouter une chaîne"};
                    MainActivity.showChoiceDialog(mainActivity, item.getName(), (CharSequence[]) options, null, new StreamChoiceHandler(mainActivity, item, (byte) 3), 12);
                } else {
                    int favoriteLabel = favorites.contains(item.getId()) ? R.string.fav_option_remove : addLabel;
                    String string4 = mainActivity.getString(favoriteLabel);
                    String string5 = mainActivity.getString(R.string.channel_guide_option);
                    String string6 = mainActivity.getString(R.string.rename_channel_option);
                    MainActivity.showChoiceDialog(mainActivity, item.getName(), (CharSequence[]) new String[]{string4, string5, "🙈 Masquer / supprimer…", "↕ Déplacer cette chaîne", string6, "✏️ Modifier la chaîne (lien, logo…)", "➕ Ajouter une chaîne"}, null, new StreamChoiceHandler(mainActivity, item, (byte) 1), 12);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                JSONArray playlists = (JSONArray) obj;
                playlists.getClass();
                // Returns whatever importPlaylists returns for the array, unchanged.
                return this.activity.importPlaylists(playlists);
            }
            case 27: {
                float fontScale = (Float) obj;
                // commit() writes the font scale synchronously, so the value is stored before
                // ActivityTask 25 runs 150 ms later. With no window or decor view, no task is
                // posted, but the scale stays saved.
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putFloat("pref_font_scale", fontScale).commit();
                Window window = this.activity.getWindow();
                View decorView = window != null ? window.getDecorView() : null;
                if (decorView != null) {
                    decorView.postDelayed(new ActivityTask(this.activity, (byte) 25), 150L);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                StreamItem item = (StreamItem) obj;
                item.getClass();
                long savedPosition2 = this.activity.getSavedPosition(item.getId());
                if (savedPosition2 <= 0) {
                    return "";
                }
                return "Repris à " + MainActivity.formatDuration(savedPosition2);
            }
            default: {
                float value = (Float) obj;
                // The cast truncates toward zero, so 4.7 is stored as 4. apply() writes in the
                // background, unlike the commit in case 27.
                int maxAttempts = (int) value;
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_reconnect_max_attempts", maxAttempts).apply();
                TextView textView = this.activity.reconnectLimitValue;
                if (textView != null) {
                    // Zero or below shows the unlimited label; otherwise the count is formatted
                    // into the attempts string.
                    textView.setText(maxAttempts <= 0 ? this.activity.getString(R.string.status_unlimited) : this.activity.getString(R.string.reconnect_attempts, Integer.valueOf(maxAttempts)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
