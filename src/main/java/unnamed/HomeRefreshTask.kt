/*
 * Applies the results of playlist loading to the activity's home screen state. refreshM3u takes a
 * parsed M3U result, either replacing the activity's categories, streams and caches or reporting
 * failure, and then picks the screen and toast to show. applyBackdrop puts poster and backdrop
 * bitmaps on the home screen only while the activity's backdropKey still names the same playlist.
 * prefetchLive fetches live channels one category at a time and passes each batch to the main
 * thread. RemotePlaylistLoader calls refreshM3u inside a Dispatchers.Main context.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.StreamItem
import com.fastplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeRefreshTask {
    /**
     * There are four outcomes. If a spec is given and there is no result or no streams, the
     * playlist is deleted. If streams are present, all lists are replaced. If nothing came back on
     * a manual load, the settings screen opens. If nothing came back on a refresh, the current
     * lists are kept.
     */
    suspend fun refreshM3u(activity: MainActivity, spec: ApiSpec?, result: Pair<List<CategoryItem>, List<StreamItem>>?, playlistId: String, streamsByCat: Map<String, List<StreamItem>>?, refresh: Boolean, source: String) {
        val streamsByCategory = activity.streamsByCategory
        val allCategories = activity.allCategories
        activity.loadingProgress?.visibility = View.GONE
        // The spec failure case returns early, so the branches below never see a non-null spec
        // with a null or empty result.
        if (spec != null && (result == null || result.second.isEmpty())) {
            activity.deletePlaylist(playlistId, spec)
            val reason = if (result == null) activity.getString(R.string.toast_m3u_failed_read) else activity.getString(R.string.toast_m3u_empty)
            Toast.makeText(activity, activity.getString(R.string.toast_reason_not_saved, reason), Toast.LENGTH_LONG).show()
            return
        }
        // The source is saved on IO without waiting, so the rest of the update goes ahead at once.
        if (spec != null) activity.lifecycleScope.launch(Dispatchers.IO) { activity.saveM3uSource(source) }
        if (result != null && streamsByCat != null && result.second.isNotEmpty()) {
            // The old category ids are captured before clearing, so announceNewContent can compare
            // them with the new non-live categories.
            val liveCatIds = allCategories.map { it.id }.toSet()
            // Every cache is cleared together so that no entries from the previous playlist
            // survive next to the new ones.
            allCategories.clear(); streamsByCategory.clear(); activity.liveCache.clear(); activity.allCategoryItems.clear()
            activity.streamCache.clear()
            allCategories.addAll(result.first)
            for ((catId, items) in streamsByCat) { streamsByCategory[catId] = items }
            activity.updateCategoryCounts()
            activity.announceNewContent(liveCatIds, result.first.filter { category -> category.type != ContentType.LIVE })
            activity.updateRecentSource(playlistId)
            // During a refresh, home is redrawn only if it is already showing, so a background
            // reload does not pull the user off another screen.
            if (!refresh || activity.currentScreen == Screen.HOME) activity.showScreen(Screen.HOME)
            if (!refresh) ToastHelper.show(activity, R.string.toast_m3u_ok, activity, Toast.LENGTH_SHORT)
        } else if (!refresh) {
            ToastHelper.show(activity, if (result == null) R.string.toast_m3u_failed_read else R.string.toast_m3u_empty, activity, Toast.LENGTH_LONG)
            activity.showScreen(Screen.SETTINGS)
        } else {
            Log.w("FastPlayer", "Rafraichissement M3U automatique sans resultat : listes conservees")
        }
    }

    /**
     * A result for a playlist other than the current backdropKey is dropped. Leaving home clears
     * the key, so later results are ignored too.
     */
    fun applyBackdrop(activity: MainActivity, playlistId: String, displayPoster: Bitmap?, replacePosterArt: Boolean, backdropPosterView: ImageView?, displayBackdrop: Bitmap?, backdropView: ImageView) {
        if (activity.backdropKey != playlistId) return
        if (activity.currentScreen != Screen.HOME) activity.backdropKey = null
        else if (displayPoster == null) {
            activity.autoPlay = false
            activity.setBackdropVisible(false)
        } else {
            // With replacement on, the backdrop bitmap goes into the poster view, and the poster
            // is drawn end-aligned with FIT_END in the main view. Otherwise the poster view is
            // hidden and the poster fills the main view with CENTER_CROP.
            if (replacePosterArt) {
                backdropPosterView?.setImageBitmap(displayBackdrop)
                backdropPosterView?.visibility = View.VISIBLE
                backdropView.scaleType = ImageView.ScaleType.FIT_END
                backdropView.setImageBitmap(displayPoster)
                backdropView.visibility = View.VISIBLE
            } else {
                backdropPosterView?.visibility = View.GONE
                backdropView.scaleType = ImageView.ScaleType.CENTER_CROP
                backdropView.setImageBitmap(displayPoster)
                backdropView.visibility = View.VISIBLE
            }
            activity.autoPlay = true
            activity.setBackdropVisible(true)
        }
    }

    /**
     * Categories are fetched one after another in the caller's dispatcher. Each batch is cached on
     * the main thread as soon as it arrives, so channels appear category by category.
     */
    suspend fun prefetchLive(liveCategories: ArrayList<CategoryItem>, activity: MainActivity, server: String, username: String, playlistId: String) {
        for (category in liveCategories) {
            val scanStarted = System.currentTimeMillis()
            val channels = activity.fetchStreamsForCategory(server, username, playlistId, category.id, ContentType.LIVE, null, null)
            Log.d("FastPlayer", "Prefetch categorie Live ${category.id} : ${channels.size} chaines en ${System.currentTimeMillis() - scanStarted} ms")
            withContext(Dispatchers.Main) { activity.cacheLiveChannels(category, channels) }
        }
    }
}
