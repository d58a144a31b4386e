/*
 * Turns a click into one MainActivity operation, chosen by the byte code the listener was built
 * with. The operations cover screen navigation, dialogs, playback controls, multiview setup and
 * subtitle options. Each branch reads shared activity state such as player, playingStream,
 * episodes and the "FastPlayerPrefs" preferences. Several branches open a choice dialog and pass
 * the user's pick to a DialogActionHandler with its own code, or to a PlayerOptionsListener. The
 * replay branch moves its network work onto a coroutine.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Branch selector for onClick: codes 0 to 28 have their own cases, and any other value runs
     * the default subtitle-options branch.
     */
    public final byte action;
    public final MainActivity activity;

    public ActionClickListener2(MainActivity mainActivity, byte b) {
        this.action = b;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Set only by the multiview branch (case 27) and passed to the multiview container.
        int visibility;
        switch (this.action) {
            case 0:
                this.activity.showLinkModeDialog();
                return;
            case 1:
                // Before going home, the cinema overlay is hidden (8 is View.GONE), any pending
                // runnable is cancelled and playback stops, so nothing fires or plays behind the
                // home screen.
                View view2 = this.activity.cinemaOverlay;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                this.activity.cancelPendingRunnable();
                this.activity.stopPlayback();
                this.activity.showScreen(Screen.HOME);
                return;
            case 2:
                MainActivity mainActivity = this.activity;
                // Reads the Xtream server, user and password from private preferences, turning any
                // null from getString into "" so the later length checks and normalizeUrl never
                // see null.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("FastPlayerPrefs", 0);
                String stringOrNull = sharedPreferences.getString("pref_xtream_server", "");
                if (stringOrNull == null) {
                    stringOrNull = "";
                }
                String strNormalizeUrl = MainActivity.normalizeUrl(stringOrNull);
                String stringOrNull2 = sharedPreferences.getString("pref_xtream_user", "");
                if (stringOrNull2 == null) {
                    stringOrNull2 = "";
                }
                String stringOrNull3 = sharedPreferences.getString("pref_xtream_pass", "");
                String str = stringOrNull3 != null ? stringOrNull3 : "";
                // Replay needs both a user name and a password; the server string is not checked.
                // If either is empty, a toast explains that replay is Xtream-only.
                if (stringOrNull2.length() != 0 && str.length() != 0) {
                    String xtreamKey = mainActivity.buildXtreamKey();
                    // Only LIVE categories are offered to the replay picker.
                    ArrayList arrayList = mainActivity.allCategories;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj : arrayList) {
                        if (((CategoryItem) obj).getType() == ContentType.LIVE) {
                            arrayList2.add(obj);
                        }
                    }
                    // Among those, categories that are adult or locked are collected so that their
                    // ids can be passed as a set, presumably for the picker to treat them
                    // specially.
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj2 : arrayList2) {
                        if (mainActivity.isAdultCategory((CategoryItem) obj2) || mainActivity.isCategoryLocked((CategoryItem) obj2)) {
                            arrayList3.add(obj2);
                        }
                    }
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        arrayList4.add(((CategoryItem) it2.next()).getId());
                    }
                    Set set = CollectionsKt.toSet(arrayList4);
                    String user = stringOrNull2;
                    // Runs on the activity's lifecycle scope, so the load is cancelled with the
                    // activity, and on the IO dispatcher, so the fetch stays off the main thread.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> XtreamDetailsFetcher.INSTANCE.loadReplayPicker(mainActivity, arrayList2, xtreamKey, strNormalizeUrl, user, str, set, (kotlin.coroutines.Continuation) continuation));
                    return;
                }
                ToastHelper.showToast(mainActivity, R.string.replay_xtream_only, mainActivity, 1);
                return;
            case 3:
                this.activity.fetchMatches();
                return;
            case 4:
                this.activity.fetchMatches();
                return;
            case 5:
                this.activity.fetchMatches();
                return;
            case 6:
                this.activity.fetchMatches();
                return;
            case 7:
                // Retries the last item. The player is released first. A non-live item is resumed
                // by clicking the home continue button, and a live item reloads its categories by
                // id. Nothing happens if there is no last item.
                StreamItem streamItem = this.activity.lastItem;
                if (streamItem != null) {
                    MainActivity mainActivity2 = this.activity;
                    mainActivity2.releasePlayer2();
                    if (streamItem.getType() != ContentType.LIVE) {
                        View viewFindViewById = mainActivity2.findViewById(R.id.btn_home_continue);
                        if (viewFindViewById != null) {
                            viewFindViewById.performClick();
                            return;
                        }
                        return;
                    }
                    mainActivity2.loadLiveCategories(streamItem.getId());
                    return;
                }
                return;
            case 8:
                MainActivity mainActivity3 = this.activity;
                // Builds the account dialog's message from the home screen's playlist name, expiry
                // and connection count. The connection line is used only while its view is visible
                // (0 is View.VISIBLE).
                TextView textView = (TextView) mainActivity3.findViewById(R.id.tv_home_playlist_name);
                TextView textView2 = (TextView) mainActivity3.findViewById(R.id.tv_home_playlist_expiry);
                TextView textView3 = (TextView) mainActivity3.findViewById(R.id.tv_home_connections);
                CharSequence text = textView != null ? textView.getText() : null;
                CharSequence text2 = textView2 != null ? textView2.getText() : null;
                CharSequence text3 = (textView3 != null && textView3.getVisibility() == 0) ? textView3.getText() : null;
                // Missing views or texts drop out here, and blank strings drop out in the loop
                // below. With name "Main", a blank expiry and hidden connections, the message is
                // just "Main".
                ArrayList arrayListNonNull = ArrayUtils.filterNotNull(new String[]{text != null ? text.toString() : null, text2 != null ? text2.toString() : null, text3 != null ? text3.toString() : null});
                ArrayList arrayListNonBlank = new ArrayList();
                for (Object obj4 : arrayListNonNull) {
                    if (!StringsKt.isBlank((String) obj4)) {
                        arrayListNonBlank.add(obj4);
                    }
                }
                // A limit of -1 means no truncation, so every remaining line is joined with a
                // newline.
                String strJoinToString = CollectionsKt.joinToString(arrayListNonBlank, "\n", "", "", -1, "...", null);
                // TV devices get two options (profiles and refresh). Other devices also get
                // link-devices, which makes the indexes that DialogActionHandler code 10 sees
                // differ by device.
                String[] strArr = mainActivity3.isTvDevice() ? new String[]{mainActivity3.getString(R.string.account_profiles), mainActivity3.getString(R.string.account_refresh)} : new String[]{mainActivity3.getString(R.string.account_profiles), mainActivity3.getString(R.string.account_refresh), mainActivity3.getString(R.string.account_link_devices)};
                // An all-blank summary is passed as null so the dialog shows no message.
                MainActivity.showChoiceDialog$default(mainActivity3, mainActivity3.getString(R.string.home_account), strArr, StringsKt.isBlank(strJoinToString) ? null : strJoinToString, new DialogActionHandler(mainActivity3, (byte) 10), 8);
                return;
            case 9:
                this.activity.showPlaylists();
                return;
            case 10:
                this.activity.showScreen(Screen.SETTINGS);
                return;
            case 11:
                this.activity.showQuitDialog();
                return;
            case 12:
                this.activity.refreshAccount();
                return;
            case 13:
                // Casts the first resumable item. When there is none, the continue-watching dialog
                // opens instead.
                StreamItem streamItem2 = (StreamItem) CollectionsKt.firstOrNull(this.activity.getResumableItems());
                if (streamItem2 != null) {
                    this.activity.castStream(streamItem2);
                    return;
                } else {
                    this.activity.showContinueWatchingDialog();
                    return;
                }
            case 14:
                MainActivity mainActivity4 = this.activity;
                // Builds the sort-choice labels in menuLabels order, so a chosen index maps
                // straight back to a menuLabels index for DialogActionHandler code 9.
                CharSequence[] charSequenceArr = new String[mainActivity4.menuLabels.length];
                int length = 0;
                while (true) {
                    String[] strArr2 = mainActivity4.menuLabels;
                    if (length >= strArr2.length) {
                        // With labels A, B, C and sort index 1, the dialog shows "A", "✓ B", "C".
                        MainActivity.showChoiceDialog$default(mainActivity4, "Classer par", charSequenceArr, null, new DialogActionHandler(mainActivity4, (byte) 9), 12);
                        return;
                    }
                    // vodSortIndex is the selected sort index; that entry gets the
                    // check mark.
                    StringBuilder sbM = new StringBuilder(length == mainActivity4.vodSortIndex ? "✓ " : "");
                    sbM.append(strArr2[length]);
                    charSequenceArr[length] = sbM.toString();
                    length++;
                }
            case 15:
                this.activity.refreshAccount();
                return;
            case 16:
                this.activity.handleBack();
                return;
            case 17:
                // Play/pause toggle. A null player counts as not playing, so it takes the play
                // branch, where play is skipped but the label still changes.
                Player player = this.activity.player;
                boolean z = false;
                if (player != null && player.isPlaying()) {
                    z = true;
                }
                if (z) {
                    Player player2 = this.activity.player;
                    if (player2 != null) {
                        player2.pause();
                    }
                    TextView textView4 = this.activity.fullscreenView;
                    if (textView4 != null) {
                        // The label shows the action the next click will perform: ▶ after pausing,
                        // ❚❚ after starting play.
                        textView4.setText("▶");
                    }
                } else {
                    Player player3 = this.activity.player;
                    if (player3 != null) {
                        player3.play();
                    }
                    TextView textView5 = this.activity.fullscreenView;
                    if (textView5 != null) {
                        textView5.setText("❚❚");
                    }
                }
                this.activity.updateProgress();
                return;
            case 18:
                Player player4 = this.activity.player;
                // With no player the position counts as 0, and the seek below is skipped, but the
                // toast and progress update still run.
                long currentPosition = player4 != null ? player4.getCurrentPosition() : 0L;
                Player player5 = this.activity.player;
                // With no player or no known duration (live, or not loaded yet), duration is
                // Long.MAX_VALUE so the clamp never bites; e.g. position 55000 in a 60000 ms item
                // seeks to 60000, not 65000.
                long duration = player5 != null && player5.getDuration() != C.TIME_UNSET ? player5.getDuration() : Long.MAX_VALUE;
                long j = currentPosition + 10000;
                if (j > duration) {
                    j = duration;
                }
                Player player6 = this.activity.player;
                if (player6 != null) {
                    player6.seekTo(j);
                }
                // The toast reports 10 seconds, matching the 10000 ms step above.
                this.activity.showSeekToast(10);
                this.activity.updateProgress();
                return;
            case 19:
                // Previous and next episode pass episodeIndex ∓ 1 without any range check here, so
                // -1 or an index past the end can reach playEpisodeAt.
                this.activity.playEpisodeAt(this.activity.episodeIndex - 1);
                return;
            case 20:
                this.activity.playEpisodeAt(this.activity.episodeIndex + 1);
                return;
            case 21:
                this.activity.switchPanel(3);
                return;
            case 22:
                this.activity.switchPanel(3);
                return;
            case 23:
                this.activity.switchPanel(2);
                return;
            case 24:
                View view3 = this.activity.fullscreenView;
                if (view3 != null) {
                    // Re-fires the fullscreen view's own click listener rather than repeating its
                    // logic here.
                    view3.performClick();
                    return;
                }
                return;
            case 25:
                StreamItem streamItem3 = this.activity.playingStream;
                if (streamItem3 != null) {
                    MainActivity mainActivity5 = this.activity;
                    // For an episode the favorite goes to openedItem, so the series is toggled
                    // rather than the single episode, falling back to playingStream when that is
                    // null.
                    if (streamItem3.isEpisode() && (streamItem3 = mainActivity5.openedItem) == null) {
                        streamItem3 = mainActivity5.playingStream;
                    }
                    mainActivity5.toggleFavorite(streamItem3);
                    // Refreshes the progress UI after the favorite changes.
                    mainActivity5.updateProgress();
                    return;
                }
                return;
            case 26:
                MainActivity mainActivity6 = this.activity;
                // Opens an episode picker. With no episodes it returns without a dialog.
                List list = mainActivity6.episodes;
                if (list.isEmpty()) {
                    return;
                }
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (EpisodeItem episodeItem : (List<EpisodeItem>) list) {
                    // Label format: season 2, episode 5, title "Pilot" gives "S2 · E5  Pilot".
                    // Labels keep the episodes' list order, so a pick index is an episode index
                    // for DialogActionHandler code 18.
                    StringBuilder sb = new StringBuilder("S");
                    sb.append(episodeItem.getSeasonNumber());
                    sb.append(" · E");
                    sb.append(episodeItem.getEpisodeNum());
                    sb.append("  ");
                    sb.append(episodeItem.getTitle());
                    arrayList5.add(sb.toString());
                }
                String[] strArr3 = (String[]) arrayList5.toArray(new String[0]);
                StreamItem streamItem4 = mainActivity6.playingStream;
                String name = streamItem4 != null ? streamItem4.getName() : null;
                // The dialog title is the playing stream's name, or null when nothing is playing.
                MainActivity.showChoiceDialog$default(mainActivity6, name, strArr3, null, new DialogActionHandler(mainActivity6, (byte) 18), 12);
                return;
            case 27:
                // Opens multiview. Nothing happens without a controller, or when the saved screen
                // count is 0 or below (0 is the default).
                MultiViewController multiViewController = this.activity.dataSource;
                if (multiViewController != null) {
                    MainActivity mainActivity7 = this.activity;
                    int i4 = mainActivity7.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_multiview_screens", 0);
                    if (i4 > 0) {
                        // A saved count of 4 or more gives four slots, and counts 1 to 3 give two
                        // slots; for example, a count of 3 gives 2.
                        int iMin = i4 >= 4 ? 4 : 2;
                        multiViewController.visibleCount = iMin;
                        if (iMin == 4) {
                            visibility = 0;
                        } else {
                            visibility = 8;
                        }
                        // The container is VISIBLE (0) only in four-slot mode and GONE (8) with
                        // two slots.
                        multiViewController.container.setVisibility(visibility);
                        int i5 = multiViewController.visibleCount;
                        int slotCount = multiViewController.slots.size();
                        // Clears every slot past the visible count; with 4 slots and visibleCount
                        // 2, slots 2 and 3 are emptied.
                        for (int i6 = i5; i6 < slotCount; i6++) {
                            multiViewController.assignSlot(i6, null);
                        }
                        // Keeps focus inside the visible range before the screen is shown.
                        if (multiViewController.focused >= multiViewController.visibleCount) {
                            multiViewController.focus(0);
                        }
                        // Only a live playing stream is carried into multiview.
                        StreamItem streamItem5 = mainActivity7.playingStream;
                        if (streamItem5 == null || streamItem5.getType() != ContentType.LIVE) {
                            streamItem5 = null;
                        }
                        mainActivity7.showScreen(Screen.MULTIVIEW);
                        if (streamItem5 != null) {
                            StreamItem[] slotStreams = multiViewController.slotStreams;
                            // The live stream fills slot 0 only when that slot is empty, so an
                            // existing choice is not replaced.
                            if ((slotStreams.length > 0 ? slotStreams[0] : null) == null) {
                                multiViewController.assignSlot(0, streamItem5);
                            }
                        }
                        multiViewController.focus(0);
                        multiViewController.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 28:
                this.activity.switchPanel(1);
                return;
            default:
                // Subtitle options dialog. cachedItems holds (color name, color int) pairs, and
                // the size list maps each label to a scale.
                MainActivity mainActivity8 = this.activity;
                List arrayList6 = mainActivity8.cachedItems;
                List list2 = CollectionsKt.listOf(new Pair[]{new Pair(mainActivity8.getString(R.string.size_small), Float.valueOf(0.7f)), new Pair(mainActivity8.getString(R.string.size_normal), Float.valueOf(1.0f)), new Pair(mainActivity8.getString(R.string.size_large), Float.valueOf(1.4f)), new Pair(mainActivity8.getString(R.string.size_xlarge), Float.valueOf(1.8f))});
                float f = mainActivity8.getSharedPreferences("FastPlayerPrefs", 0).getFloat("pref_subtitle_scale", 1.0f);
                // Size entry closest to the saved subtitle scale
                Pair cacheEntry2 = null;
                Iterator it4 = list2.iterator();
                if (it4.hasNext()) {
                    cacheEntry2 = (Pair) it4.next();
                    // Linear scan for the smallest distance to the saved scale. The strict
                    // comparison keeps the earlier entry on a tie. A saved 1.5 gives distances
                    // 0.8, 0.5, 0.1 and 0.3, so Large (1.4) wins.
                    float minDistance = Math.abs(((Number) cacheEntry2.getSecond()).floatValue() - f);
                    while (it4.hasNext()) {
                        Pair candidate = (Pair) it4.next();
                        float distance = Math.abs(((Number) candidate.getSecond()).floatValue() - f);
                        if (Float.compare(minDistance, distance) > 0) {
                            cacheEntry2 = candidate;
                            minDistance = distance;
                        }
                    }
                }
                // The 1.0 fallback applies only to an empty size list, and this list always has
                // four entries.
                float fFloatValue = cacheEntry2 != null ? ((Number) cacheEntry2.getSecond()).floatValue() : 1.0f;
                Object next2 = null;
                // Finds the first color whose int equals the saved pref_sub_color (default 0). The
                // preference is re-read for each candidate.
                Iterator it5 = arrayList6.iterator();
                while (it5.hasNext()) {
                    Object next3 = it5.next();
                    if (((Number) ((Pair) next3).getSecond()).intValue() == mainActivity8.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_sub_color", 0)) {
                        next2 = next3;
                        break;
                    }
                }
                Pair cacheEntry22 = (Pair) next2;
                String colorName;
                // With no match, or a null name, the first color's name is used, which requires
                // cachedItems to be non-empty.
                if (cacheEntry22 == null || (colorName = (String) cacheEntry22.getFirst()) == null) {
                    colorName = (String) ((Pair) arrayList6.get(0)).getFirst();
                }
                ArrayList sizeLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (Pair entry : (List<Pair>) list2) {
                    String label = (String) entry.getFirst();
                    // Exact float equality is reliable here because fFloatValue was copied from
                    // this same list.
                    if (((Number) entry.getSecond()).floatValue() == fFloatValue) {
                        label = ToastHelper.concat("✓ ", label);
                    }
                    sizeLabels.add(label);
                }
                // The three rows after the four sizes show the font, taken from loadedItems at
                // pref_sub_font clamped to 0..5; the color name; and whether the black background
                // is on. Picks 0–3 are therefore sizes and picks 4–6 are these rows.
                List listPlus = CollectionsKt.plus(sizeLabels, CollectionsKt.listOf(new String[]{"🔤 Police : " + (String) mainActivity8.loadedItems.get(RangesKt.coerceIn(mainActivity8.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_sub_font", 0), 0, 5)), ToastHelper.concat("🎨 Couleur : ", colorName), "⬛ Fond noir derrière le texte : ".concat(mainActivity8.isSubtitleBackgroundEnabled() ? "Oui" : "Non")}));
                // PlayerOptionsListener gets the size list so it can map a pick in 0–3 back to a
                // scale.
                MainActivity.showChoiceDialog$default(mainActivity8, "Aa", (CharSequence[]) listPlus.toArray(new String[0]), null, new PlayerOptionsListener(list2, mainActivity8), 12);
                mainActivity8.updateProgress();
                return;
        }
    }
}
