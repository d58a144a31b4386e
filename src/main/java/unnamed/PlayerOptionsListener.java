/*
 * Handles the choice made in one of several list dialogs, picking the branch from the kind byte
 * set at construction. Kind 0 stores a video resize mode. Kind 1 opens a checklist for hiding
 * categories of the picked content type. Kind 2 clears watch history and saved playback positions
 * for a set of stream types. Kind 3 changes subtitle font, colour, background or size, and any
 * other kind opens a checklist for locking categories. Each branch takes the dialog and the
 * clicked index, writes its results to the "FastPlayerPrefs" shared preferences or hands them to
 * the activity, and dismisses the dialog, so what each Pair in items holds depends on kind.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.ContentType;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONObject;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * Implements the Kotlin two-argument function type so it can serve as a dialog click callback
 * taking a DialogInterface and an Integer index and returning Unit.
 */
public final class PlayerOptionsListener implements Function2 {
    /**
     * Selects the branch in invoke. The two-argument constructor fixes it to 3 (subtitle options),
     * while the three-argument one takes any value, and every value other than 0 to 3 reaches the
     * category-lock branch.
     */
    public final byte kind;
    public final MainActivity activity;
    /**
     * Dialog options indexed by the clicked position, each a Pair. Kind 0 reads an Integer resize
     * mode from the second half, kinds 1 and 4+ read a ContentType from the first half, kind 2
     * reads a set of stream types from the second half, and kind 3 reads a label and a float
     * scale.
     */
    public final List items;

    /**
     * Subtitle-size listener: items holds Pair(label, scale) entries, and indices items.size()
     * through items.size()+2 stand for three further rows (font, colour, background) after them.
     */
    public PlayerOptionsListener(List items, MainActivity activity) {
        this.kind = 3;
        this.items = items;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                // Persists the Integer second half of the chosen Pair as the resize mode, then
                // asks the activity to apply it and only afterwards closes the dialog.
                this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_video_resize_mode", ((Number) ((Pair) this.items.get(intValue)).getSecond()).intValue()).apply();
                this.activity.applyResizeMode();
                dialogInterface.dismiss();
                return Unit.INSTANCE;
            }
            case 1: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                dialogInterface.dismiss();
                ContentType contentType = (ContentType) ((Pair) this.items.get(intValue)).getFirst();
                MainActivity mainActivity = this.activity;
                // Works on a mutable copy of the hidden ids so the checklist can edit it; the same
                // copy feeds the sort order, the pre-checked flags and the save handler.
                Set copySet = CollectionsKt.toMutableSet(mainActivity.getHiddenCategoryIds());
                ArrayList allCategories = mainActivity.allCategories;
                // Keeps only the categories of the picked content type, in allCategories order,
                // before sorting.
                ArrayList ofType = new ArrayList();
                int size = allCategories.size();
                int i = 0;
                while (i < size) {
                    Object category = allCategories.get(i);
                    i++;
                    if (((CategoryItem) category).getType() == contentType) {
                        ofType.add(category);
                    }
                }
                List sortedWith = CollectionsKt.sortedWith(ofType, new CategoryComparator(copySet, mainActivity));
                // When this type has no categories, only a toast is shown and no checklist opens.
                if (sortedWith.isEmpty()) {
                    ToastHelper.showToast(mainActivity, R.string.hide_cats_empty, mainActivity, 0);
                } else {
                    int count = sortedWith.size();
                    // Pre-checks each row whose categoryKey is already hidden; the flags are
                    // index-aligned with sortedWith.
                    boolean[] zArr = new boolean[count];
                    for (int i2 = 0; i2 < count; i2++) {
                        zArr[i2] = copySet.contains(MainActivity.categoryKey((CategoryItem) sortedWith.get(i2)));
                    }
                    StringBuilder builder = new StringBuilder()
                            .append(mainActivity.getString(R.string.settings_hide_categories)).append(" - ");
                    int i3;
                    // Maps the enum through the switch map: mapped case 1 gives the movies label,
                    // case 3 gives live, and every other ContentType falls back to series.
                    switch (EnumSwitchMaps.$SwitchMap$com$example$fastplayer$models$ContentType[contentType.ordinal()]) {
                        case 1:
                            i3 = R.string.hide_cats_movies;
                            break;
                        case 3:
                            i3 = R.string.hide_cats_live;
                            break;
                        default:
                            i3 = R.string.hide_cats_series;
                            break;
                    }
                    String buildTitle = ToastHelper.buildTitle(mainActivity, i3, builder);
                    // Row labels are category names in sortedWith order, so row i, its flag in
                    // zArr and the category the handler receives all match.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedWith, 10));
                    Iterator it = sortedWith.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((CategoryItem) it.next()).getName());
                    }
                    String saveLabel = mainActivity.getString(R.string.btn_save);
                    // CategorySelectionHandler in mode 1 gets the sorted list and the hidden-id
                    // copy and is invoked from the checklist's save action.
                    mainActivity.showCategoryFilterDialog(buildTitle, arrayList, zArr, saveLabel, mainActivity.getString(R.string.checklist_hint_hide_cats),
                            new CategorySelectionHandler(sortedWith, mainActivity, copySet, (byte) 1));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                dialogInterface.dismiss();
                // The second half of the chosen Pair is the set of stream types whose history is
                // cleared.
                Set set = (Set) ((Pair) this.items.get(intValue)).getSecond();
                MainActivity mainActivity2 = this.activity;
                ArrayList recentItems = mainActivity2.recentItems;
                // Collects the recent items of those types; this list is then used to remove them,
                // to drop their positions and to give the count in the toast.
                ArrayList filter = new ArrayList();
                int size = recentItems.size();
                int i = 0;
                while (i < size) {
                    Object item = recentItems.get(i);
                    i++;
                    if (set.contains(((StreamItem) item).getType())) {
                        filter.add(item);
                    }
                }
                // Removes the matches in one pass through a set of them, then rewrites the stored
                // recent list under the key built by buildStorageKey.
                recentItems.removeAll(CollectionsKt.toSet(filter));
                SharedPreferences sharedPreferences = mainActivity2.getSharedPreferences("FastPlayerPrefs", 0);
                sharedPreferences.edit().putString(mainActivity2.buildStorageKey("pref_recently_watched"), MainActivity.streamsToJson(recentItems)).apply();
                // Drops the saved playback position of every removed stream by its id. Unlike the
                // recent list, the result is stored under the plain "pref_vod_positions" key, not
                // one passed through buildStorageKey.
                JSONObject vodPositions = mainActivity2.getVodPositions();
                int removedCount = filter.size();
                int i1 = 0;
                while (i1 < removedCount) {
                    Object item = filter.get(i1);
                    i1++;
                    vodPositions.remove(((StreamItem) item).getId());
                }
                sharedPreferences.edit().putString("pref_vod_positions", vodPositions.toString()).apply();
                // Refreshes the continue-watching row and the settings labels after both writes,
                // so they reflect the cleared history.
                mainActivity2.refreshHomeContinue();
                mainActivity2.refreshSettingsLabels();
                Toast.makeText(mainActivity2, "Historique effacé (" + filter.size() + ")", 0).show();
                return Unit.INSTANCE;
            }
            case 3: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                dialogInterface.dismiss();
                // Indices beyond the scale entries select the extra rows: size is font, size+1 is
                // colour, size+2 toggles the background, and any lower index is a subtitle scale.
                int size = this.items.size();
                MainActivity mainActivity3 = this.activity;
                if (intValue == size) {
                    // The stored font index is clamped to 0..5 before marking, so a stored 9 puts
                    // the check mark on index 5.
                    int clamp = RangesKt.coerceIn(mainActivity3.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_sub_font", 0), 0, 5);
                    Iterable fontNames = mainActivity3.loadedItems;
                    ArrayList fontLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(fontNames, 10));
                    int index = 0;
                    // Adds a check mark to the font name at the clamped index; the negative-index
                    // guard is Kotlin's overflow check for indexed loops.
                    for (Object fontName : fontNames) {
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        fontLabels.add(new StringBuilder(index == clamp ? "✓ " : "").append((String) fontName).toString());
                        index = next;
                    }
                    // DialogActionHandler with code 27 receives the chosen font row.
                    MainActivity.showChoiceDialog(mainActivity3, "🔤 Police des sous-titres",
                            (String[]) fontLabels.toArray(new String[0]), null, new DialogActionHandler(mainActivity3, (byte) 27), 12);
                } else if (intValue == this.items.size() + 1) {
                    int i4 = mainActivity3.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_sub_color", 0);
                    Iterable colors = mainActivity3.cachedItems;
                    ArrayList colorLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
                    // cachedItems holds Pair(name, colour int); the entry whose colour equals the
                    // stored pref_sub_color gets the check mark, and a stored 0 marks an entry
                    // only if one has colour 0.
                    for (Pair entry : (Iterable<Pair>) colors) {
                        String colorName = (String) entry.getFirst();
                        String prefix = ((Number) entry.getSecond()).intValue() == i4 ? "✓ " : "";
                        colorLabels.add(new StringBuilder(prefix).append(colorName).toString());
                    }
                    // DialogActionHandler with code 21 receives the chosen colour row.
                    MainActivity.showChoiceDialog(mainActivity3, "🎨 Couleur des sous-titres",
                            (String[]) colorLabels.toArray(new String[0]), null, new DialogActionHandler(mainActivity3, (byte) 21), 12);
                } else if (intValue == this.items.size() + 2) {
                    // Toggles by storing the negation of the current state and then re-applies the
                    // style; the toast reads the state again, so it reports the new value.
                    mainActivity3.getSharedPreferences("FastPlayerPrefs", 0).edit().putBoolean("pref_sub_bg", !mainActivity3.isSubtitleBackgroundEnabled()).apply();
                    mainActivity3.applySubtitleStyle();
                    Toast.makeText(mainActivity3, mainActivity3.isSubtitleBackgroundEnabled() ? "Fond noir activé" : "Fond noir retiré (contour autour des lettres)", 0).show();
                } else {
                    // Any other index is a scale entry. Its float is stored and applied at once,
                    // before the track checks decide whether to show a toast.
                    float floatValue = ((Number) ((Pair) this.items.get(intValue)).getSecond()).floatValue();
                    mainActivity3.getSharedPreferences("FastPlayerPrefs", 0).edit().putFloat("pref_subtitle_scale", floatValue).apply();
                    mainActivity3.applySubtitleStyle();
                    // Track type 3 is the text (subtitle) track type.
                    boolean hasTextTrack = false;
                    // First pass: hasTextTrack becomes true if any current track group is a text
                    // group, selected or not.
                    Player player = mainActivity3.player;
                    if (player != null) {
                        Tracks currentTracks = player.getCurrentTracks();
                        if (currentTracks != null) {
                            ImmutableList groups = currentTracks.getGroups();
                            if (groups != null && !groups.isEmpty()) {
                                int groupCount = groups.size();
                                for (int i1 = 0; i1 < groupCount; i1++) {
                                    if (((Tracks.Group) groups.get(i1)).getType() == 3) {
                                        hasTextTrack = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Second pass: returns early without a toast only when a text group is
                    // selected and text is not among the player's disabled track types.
                    Player player2 = mainActivity3.player;
                    if (player2 != null) {
                        Tracks currentTracks2 = player2.getCurrentTracks();
                        if (currentTracks2 != null) {
                            ImmutableList groups2 = currentTracks2.getGroups();
                            if (groups2 != null && !groups2.isEmpty()) {
                                boolean textSelected = false;
                                int groupCount = groups2.size();
                                for (int i1 = 0; i1 < groupCount; i1++) {
                                    Tracks.Group group = (Tracks.Group) groups2.get(i1);
                                    if (group.getType() == 3 && group.isSelected()) {
                                        textSelected = true;
                                        break;
                                    }
                                }
                                if (textSelected) {
                                    // A selected subtitle track that is not disabled renders the new size itself.
                                    Player player3 = mainActivity3.player;
                                    TrackSelectionParameters trackSelectionParameters;
                                    ImmutableSet immutableSet;
                                    // A null player, null parameters or null disabledTrackTypes
                                    // also takes the early return.
                                    if (player3 == null || (trackSelectionParameters = player3.getTrackSelectionParameters()) == null
                                            || (immutableSet = trackSelectionParameters.disabledTrackTypes) == null || !immutableSet.contains(3)) {
                                        return Unit.INSTANCE;
                                    }
                                }
                            }
                        }
                    }
                    // Only when no text group exists at all is the toast shown, naming the label
                    // of the chosen scale. A text track that is present but unselected, or
                    // selected while text is disabled, ends with no toast.
                    if (!hasTextTrack) {
                        Iterator it4 = this.items.iterator();
                        Pair match;
                        do {
                            if (!it4.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            match = (Pair) it4.next();
                        } while (((Number) match.getSecond()).floatValue() != floatValue);
                        Toast.makeText(mainActivity3, mainActivity3.getString(R.string.subtitle_size_toast_burned, match.getFirst()), 1).show();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                DialogInterface dialogInterface = (DialogInterface) obj;
                int intValue = (Integer) obj2;
                dialogInterface.dismiss();
                ContentType contentType2 = (ContentType) ((Pair) this.items.get(intValue)).getFirst();
                MainActivity mainActivity4 = this.activity;
                // DialogBinder in mode 4 wraps the locked set and is called as a predicate on a
                // category; its Boolean result drives both pre-checking and the other-type filter.
                Set lockedCategories = mainActivity4.getLockedCategories();
                DialogBinder dialogBinder = new DialogBinder(lockedCategories, mainActivity4, (byte) 4);
                ArrayList allCategories = mainActivity4.allCategories;
                ArrayList ofType = new ArrayList();
                int size = allCategories.size();
                int i = 0;
                while (i < size) {
                    Object category = allCategories.get(i);
                    i++;
                    if (((CategoryItem) category).getType() == contentType2) {
                        ofType.add(category);
                    }
                }
                // Sorts with a comparator built over the same binder, so the order can depend on
                // lock state.
                List sortedWith2 = CollectionsKt.sortedWith(ofType, new CategoryComparator(dialogBinder, (byte) 1));
                // As in the hide branch, an empty type shows a toast and no checklist.
                if (sortedWith2.isEmpty()) {
                    ToastHelper.showToast(mainActivity4, R.string.hide_cats_empty, mainActivity4, 0);
                } else {
                    // Keys of locked categories that belong to other content types.
                    HashSet hashSet = new HashSet();
                    // Builds hashSet in two passes: first the categories of other content types
                    // that the binder reports as locked, then their keys. This set, not the full
                    // locked set, goes to the save handler.
                    ArrayList otherLocked = new ArrayList();
                    int categoryCount = allCategories.size();
                    int i1 = 0;
                    while (i1 < categoryCount) {
                        Object next = allCategories.get(i1);
                        i1++;
                        CategoryItem categoryItem = (CategoryItem) next;
                        if (categoryItem.getType() != contentType2 && (Boolean) dialogBinder.invoke(categoryItem)) {
                            otherLocked.add(next);
                        }
                    }
                    int lockedCount = otherLocked.size();
                    int i2 = 0;
                    while (i2 < lockedCount) {
                        Object next = otherLocked.get(i2);
                        i2++;
                        hashSet.add(MainActivity.categoryKey((CategoryItem) next));
                    }
                    int count = sortedWith2.size();
                    boolean[] zArr2 = new boolean[count];
                    for (int i5 = 0; i5 < count; i5++) {
                        // Pre-checks each row the binder reports as locked, index-aligned with
                        // sortedWith2.
                        zArr2[i5] = (Boolean) dialogBinder.invoke(sortedWith2.get(i5));
                    }
                    StringBuilder builder = new StringBuilder().append(mainActivity4.getString(R.string.parental_pick_option))
                            .append(" - ");
                    int i6;
                    // Same title mapping as the hide branch: 1 is movies, 3 is live, and
                    // everything else is series.
                    switch (EnumSwitchMaps.$SwitchMap$com$example$fastplayer$models$ContentType[contentType2.ordinal()]) {
                        case 1:
                            i6 = R.string.hide_cats_movies;
                            break;
                        case 3:
                            i6 = R.string.hide_cats_live;
                            break;
                        default:
                            i6 = R.string.hide_cats_series;
                            break;
                    }
                    String buildTitle2 = ToastHelper.buildTitle(mainActivity4, i6, builder);
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedWith2, 10));
                    Iterator it7 = sortedWith2.iterator();
                    while (it7.hasNext()) {
                        arrayList2.add(((CategoryItem) it7.next()).getName());
                    }
                    String saveLabel = mainActivity4.getString(R.string.btn_save);
                    // CategorySelectionHandler runs in mode 3 here and uses the lock-specific hint
                    // text.
                    mainActivity4.showCategoryFilterDialog(buildTitle2, arrayList2, zArr2, saveLabel, mainActivity4.getString(R.string.checklist_hint_lock_cats),
                            new CategorySelectionHandler(sortedWith2, mainActivity4, hashSet, (byte) 3));
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor with an explicit kind; list must hold the Pair shape that the chosen
     * branch reads.
     */
    public PlayerOptionsListener(MainActivity activity, List list, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = list;
    }
}
