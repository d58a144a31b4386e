/*
 * Applies freshly fetched live, movie and series categories to the activity's shared lists on the
 * main thread. load first drops a new playlist whose server returned no categories at all.
 * Otherwise, for each type whose request failed, it falls back to the earlier categories of that
 * type. It then rebuilds the activity's category and stream lists, clears caches unless keepCache
 * is set, refreshes the screen, schedules a refresh and reports the result. filterByType relies on
 * activity.failedActions having been filled by the category requests that came just before.
 */
package unnamed

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import com.fastplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryLoader(
    private val activity: MainActivity,
    private val spec: ApiSpec?,
    private val liveList: List<CategoryItem>,
    private val vodList: List<CategoryItem>,
    private val seriesList: List<CategoryItem>,
    private val user: String,
    private val keepCache: Boolean,
    private val refresh: Boolean,
    private val server: String
) {
    // When a category request failed and returned nothing, the previous categories of that type are kept.
    private fun filterByType(allList: List<CategoryItem>, action: String, type: ContentType, fetched: List<CategoryItem>): List<CategoryItem> {
        // Both conditions are needed: an empty result with no recorded failure means the server
        // has no categories of this type, so the empty list is returned and the old ones go.
        // Example: the live request failed and came back empty while the old list held 3 LIVE
        // entries, so those 3 are returned.
        if (fetched.isEmpty() && activity.failedActions.contains(action)) {
            return allList.filter { it.type == type }
        }
        return fetched
    }

    suspend fun load() {
        // allList is the activity's own list, not a copy, so after the clear and addAll below it
        // holds the new categories.
        val allList = activity.allCategories
        activity.loadingProgress?.visibility = View.GONE
        // New playlist (spec != null) without any category: the playlist is dropped.
        if (spec != null && liveList.isEmpty() && vodList.isEmpty() && seriesList.isEmpty()) {
            val diag = activity.lastError ?: "raison inconnue"
            Log.e("FastPlayer", "Aucune catégorie reçue du serveur Xtream (nouvelle playlist). Diagnostic : $diag")
            // The method returns right after the dialog, so no category, cache or screen state
            // changes for a dropped playlist.
            activity.deletePlaylist(user, spec)
            val dialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.no_categories_title))
                .setMessage(activity.getString(R.string.no_categories_msg, diag) + "\n\n" + activity.getString(R.string.playlist_not_saved))
                .setPositiveButton("OK", null)
                .setCancelable(true)
                .create()
            activity.showCentered(dialog)
            return
        }
        if (spec != null) {
            // The job is launched on the IO dispatcher and not awaited, so the category update
            // below goes on while it runs. Only new playlists start it.
            activity.lifecycleScope.launch(Dispatchers.IO) { MainActivityBackgroundJob(activity, server, 5).execute() }
        }
        // Snapshot of the previous categories, taken before the list is replaced
        val previousIds = allList.map { it.id }.toSet()
        // toList copies the contents before allCategories is cleared below; without it,
        // filterByType would find no earlier categories to fall back on.
        val previous = allList.toList()
        val live = filterByType(previous, "get_live_categories", ContentType.LIVE, liveList)
        val vod = filterByType(previous, "get_vod_categories", ContentType.MOVIE, vodList)
        val series = filterByType(previous, "get_series_categories", ContentType.SERIES, seriesList)
        // streamsByCategory is always cleared because it belongs to the old category set. The
        // three caches below are kept when keepCache is true.
        activity.allCategories.clear()
        activity.streamsByCategory.clear()
        if (!keepCache) {
            activity.liveCache.clear()
            activity.allCategoryItems.clear()
            activity.streamCache.clear()
        }
        // The addAll order fixes the list order: live first, then movies, then series.
        activity.allCategories.addAll(live)
        activity.allCategories.addAll(vod)
        activity.allCategories.addAll(series)
        activity.updateCategoryCounts()
        // This passes the raw fetched movie and series lists, not the merged ones, so categories
        // kept from a failed request are not announced.
        activity.announceNewContent(previousIds, vodList + seriesList)

        activity.refreshCategory(user)

        if (refresh && activity.allCategories.isNotEmpty()) {
            // The next refresh is due 600000 ms (ten minutes) from now, and is scheduled only when
            // some category was loaded.
            activity.scheduleRefresh(activity.currentPlaylistId(), System.currentTimeMillis() + 600000L)
        }

        // When keepCache is set, the home screen is redrawn only if it is already showing, so
        // other open screens stay.
        if (!keepCache || activity.currentScreen == Screen.HOME) {
            activity.showScreen(Screen.HOME)
        }

        // Because allList is allCategories itself, this checks the new contents. It is empty only
        // when every type ended up empty after the fallback.
        if (allList.isEmpty()) {
            val diag = activity.lastError ?: "raison inconnue"
            Log.e("FastPlayer", "Aucune catégorie reçue du serveur Xtream. Diagnostic : $diag")
            val dialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.no_categories_title))
                .setMessage(activity.getString(R.string.no_categories_msg, diag))
                .setPositiveButton("OK", null)
                .setCancelable(true)
                .create()
            activity.showCentered(dialog)
        } else if (!keepCache) {
            // The success toast appears only on a full reload, not when the cache was kept.
            Toast.makeText(activity, activity.getString(R.string.toast_xtream_ok), Toast.LENGTH_SHORT).show()
        }
    }
}
