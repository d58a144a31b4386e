/*
 * Prefetches live streams for a window of live categories when the active playlist is in XTREAM
 * mode. It reads the server, user and password from FastPlayerPrefs and takes the categories at
 * adapter positions start up to start + count. It drops built-in, already loaded, locked and
 * already recorded categories, then launches one IO coroutine for the rest. A missing profile, a
 * non-XTREAM mode, an empty credential or an empty result ends run without launching.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.PlaylistProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class XtreamCategoryLoader implements Runnable {
    public final MainActivity activity;
    public final int start;
    public final byte count;

    public XtreamCategoryLoader(MainActivity mainActivity, int num, int i) {
        this.activity = mainActivity;
        this.start = num;
        // count is narrowed to a byte, so values above 127 wrap: 200 becomes -56, which makes the
        // range below empty.
        this.count = (byte) i;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("FastPlayerPrefs", 0);
        Iterator it = mainActivity.loadPlaylists().iterator();
        Object obj;
        // Linear search for the first profile whose id equals the active id; obj stays null when
        // none matches.
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (Intrinsics.areEqual(((PlaylistProfile) obj).getId(), mainActivity.getActivePlaylistId())) {
                    break;
                }
            }
        }
        PlaylistProfile playlistProfile = (PlaylistProfile) obj;
        // A null profile gives a null mode, which is not equal to XTREAM.
        if (Intrinsics.areEqual(playlistProfile != null ? playlistProfile.getMode() : null, "XTREAM")) {
            String string = sharedPreferences.getString("pref_xtream_server", "");
            // The null guards keep the length checks below from throwing.
            if (string == null) {
                string = "";
            }
            String normalizeUrl = MainActivity.normalizeUrl(string);
            String string2 = sharedPreferences.getString("pref_xtream_user", "");
            if (string2 == null) {
                string2 = "";
            }
            String string3 = sharedPreferences.getString("pref_xtream_pass", "");
            if (string3 == null) {
                string3 = "";
            }
            // The server is checked after normalizeUrl, so a server value that normalizes to an
            // empty string also stops here.
            if (normalizeUrl.length() != 0 && string2.length() != 0 && string3.length() != 0) {
                Set set = SetsKt.setOf((Object[]) new String[]{"cat_favorites", "cat_recently_watched", "cat_custom", "cat_all", "cat_locked"});
                int start = this.start;
                // until is exclusive, so start 10 with count 5 covers positions 10 to 14.
                IntRange range = RangesKt.until(start, this.count + start);
                ArrayList arrayList = new ArrayList();
                Iterator it2 = range.iterator();
                while (true) {
                    IntIterator intIterator = (IntIterator) it2;
                    if (!intIterator.hasNext()) {
                        break;
                    }
                    int nextInt = intIterator.nextInt();
                    ChannelAdapter adapter = mainActivity.liveCategoryAdapter;
                    CategoryItem categoryItem;
                    if (adapter != null) {
                        // getOrNull yields null past the list's end, so a window that overruns it
                        // just collects fewer categories.
                        categoryItem = (CategoryItem) CollectionsKt.getOrNull(adapter.items, nextInt);
                    } else {
                        categoryItem = null;
                    }
                    if (categoryItem != null) {
                        arrayList.add(categoryItem);
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : arrayList) {
                    CategoryItem categoryItem2 = (CategoryItem) obj2;
                    if (!set.contains(categoryItem2.getId()) && mainActivity.streamsByCategory.get(categoryItem2.getId()) == null && !mainActivity.isCategoryLocked(categoryItem2)) {
                        arrayList2.add(obj2);
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : arrayList2) {
                    // add returns false for an id already recorded, which skips it; filtering
                    // first keeps excluded categories from being recorded.
                    if (mainActivity.recentCategories.add(((CategoryItem) obj3).getId())) {
                        arrayList3.add(obj3);
                    }
                }
                if (arrayList3.isEmpty()) {
                    return;
                }
                // The lambda needs effectively final copies, because string2 and string3 were
                // reassigned above.
                String user = string2, password = string3;
                // lifecycleScope ties the coroutine to the activity's lifecycle, and the IO
                // dispatcher keeps prefetchLive off the main thread.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new HomeRefreshTask().prefetchLive(arrayList3, mainActivity, normalizeUrl, user, password, (kotlin.coroutines.Continuation) continuation));
            }
        }
    }
}
