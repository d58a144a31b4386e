/*
 * One callback class with three behaviours chosen by kind, each working on the main activity and a
 * list captured at construction. Kind 0 turns a chosen category into a season's sorted episode
 * list. Kind 1 saves parental-lock checkbox results to shared preferences. Any other kind filters
 * a stream by search terms.
 */
package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.EpisodeItem;
import com.example.fastplayer.models.SeasonItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SelectionHandler implements ActionCallback {
    public final byte kind;
    public final MainActivity activity;
    public final ArrayList items;

    /**
     * This constructor always selects kind 0, so items must then hold SeasonItem objects.
     */
    public SelectionHandler(ArrayList arrayList, MainActivity mainActivity) {
        this.kind = (byte) 0;
        this.items = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        boolean matchesAll = true;
        boolean result = false;
        ArrayList arrayList = this.items;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                CategoryItem category = (CategoryItem) obj;
                List list = MainActivity.FONT_SCALES;
                category.getClass();
                Integer parsedNumber = StringsKt.toIntOrNull(category.getId());
                // The category id is read as a season number, and a non-numeric id falls back to
                // 1: id "3" selects season 3, while "abc" selects season 1.
                int intValue = parsedNumber != null ? parsedNumber.intValue() : 1;
                SeasonItem seasonItem = null;
                for (Object obj2 : arrayList) {
                    if (((SeasonItem) obj2).getSeasonNumber() == intValue) {
                        seasonItem = (SeasonItem) obj2;
                        break;
                    }
                }
                List<EpisodeItem> episodes = seasonItem != null ? seasonItem.getEpisodes() : null;
                // A missing season gives an empty list instead of null, so the adapter and
                // firstOrNull below never see null.
                mainActivity.episodes = episodes != null ? CollectionsKt.sortedWith(episodes, new ParentFilter((byte) 18)) : EmptyItemList.INSTANCE;
                // Resets the episode position, since the old index does not apply to the new list.
                mainActivity.episodeIndex = -1;
                LiveAdapter liveAdapter = mainActivity.episodeAdapter;
                if (liveAdapter != null) {
                    liveAdapter.items = mainActivity.episodes;
                    liveAdapter.notifyDataSetChanged();
                }
                EpisodeItem episodeItem = (EpisodeItem) CollectionsKt.firstOrNull(mainActivity.episodes);
                // With no episodes the previously selected episode is left unchanged.
                if (episodeItem != null) {
                    mainActivity.selectedEpisode = episodeItem;
                }
                return Unit.INSTANCE;
            case 1:
                // checked runs parallel to items, which hold StreamItem objects here, so it needs
                // at least as many entries as items.
                boolean[] checked = (boolean[]) obj;
                checked.getClass();
                // Starts from a copy of the currently locked ids, so streams not in this list keep
                // their lock state.
                HashSet hashSet = new HashSet(mainActivity.getLockedStreamIds());
                int i = 0;
                for (Object obj3 : arrayList) {
                    int i2 = i + 1;
                    // Guards the running index against int overflow before it is used.
                    if (i >= 0) {
                        StreamItem streamItem = (StreamItem) obj3;
                        if (checked[i]) {
                            hashSet.add(streamItem.getId());
                        } else {
                            hashSet.remove(streamItem.getId());
                        }
                        i = i2;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // The set is saved per profile under the key prefix followed by the profile key,
                // and apply writes it asynchronously.
                mainActivity.getSharedPreferences("FastPlayerPrefs", 0).edit().putStringSet("pref_parental_locked_streams|".concat(mainActivity.getProfileKey()), hashSet).apply();
                Toast.makeText(mainActivity, mainActivity.getString(R.string.hide_cats_saved_toast), 0).show();
                return Unit.INSTANCE;
            default:
                // Here items hold search terms, and each term must appear in the normalized name,
                // compared case-sensitively. If the name normalizes to "news hd", the terms
                // ["news", "hd"] give true and ["news", "sd"] give false; an empty term list gives
                // true.
                String normalizedName = mainActivity.normalizeForSearch(((StreamItem) obj).getName());
                if (!arrayList.isEmpty()) {
                    for (Object term : arrayList) {
                        if (!StringsKt.contains(normalizedName, (String) term, false)) {
                            matchesAll = false;
                            break;
                        }
                    }
                }
                result = matchesAll;
                return Boolean.valueOf(result);
        }
    }

    public SelectionHandler(byte kind, MainActivity mainActivity, ArrayList arrayList) {
        this.kind = kind;
        this.activity = mainActivity;
        this.items = arrayList;
    }
}
