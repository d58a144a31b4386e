package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.MovieExtras
import com.example.fastplayer.models.SeasonItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Hands the series details that XtreamDetailsFetcher.fetchSeriesDetails gathered to the series
 * details screen (on the main thread); sink is the series item the screen was opened for.
 */
fun parseSeriesDetails(
    sink: Any,
    seasons: List<SeasonItem>,
    seriesPlot: String,
    rating: String,
    cast: String,
    httpError: String?,
    activity: MainActivity,
    seriesId: String,
    movie: MovieExtras,
) {
    // This only forwards; callers must be on the main thread, since the activity updates views.
    activity.applySeriesDetails(sink, seasons, seriesPlot, rating, cast, httpError, seriesId, movie)
}

/** Hands a film's get_vod_info details to the film details screen (on the main thread). */
fun parseVodDetails(sink: Any, plot: String, rating: String, cast: String, activity: MainActivity, vodId: String, movie: MovieExtras) {
    activity.applyVodDetails(sink, plot, rating, cast, vodId, movie)
}

/**
 * Refreshes a stale series-info cache file (older than 30 min) in the background; like the fetcher,
 * it keeps only an answer that has episodes.
 */
suspend fun streamThumbnailTask(activity: MainActivity, req: Request, f: File) {
    // The blocking call and the file write run on the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        try {
            // use closes the response even when reading the body or parsing it throws.
            activity.httpClient().newCall(req).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                // The file is overwritten only by a successful reply whose JSON has an episodes
                // object; otherwise the stale file stays as it is.
                if (resp.isSuccessful && org.json.JSONObject(text).optJSONObject("episodes") != null) f.writeText(text)
            }
        } catch (e: Exception) {
            // Any failure, from the network or the JSON, is logged and the old cache file is kept.
            android.util.Log.w("FastPlayer", "Cache series_info non rafraichi", e)
        }
    }
}

/**
 * XtreamDetailsFetcher.refreshAndApplyPlaylist, off the main thread: the categories kept for the
 * playlist (its cache_ID.json), or null when it has none.
 */
fun refreshCategories(activity: MainActivity, playlistId: String): List<CategoryItem>? =
    activity.loadCategoriesCache(playlistId)

/**
 * XtreamDetailsFetcher.loadReplayPicker, on the main thread: the replay picker of the catch-up
 * categories of listKey (ReplayPickerDialog), with server, user and pass for the programmes.
 */
fun buildReplayPicker(
    categories: ArrayList<Any?>,
    activity: MainActivity,
    listKey: String,
    server: String,
    user: String,
    pass: String,
    archiveCounts: Map<*, *>,
    excludedIds: Set<String>,
) {
    ReplayPickerDialog(categories, activity, listKey, server, user, pass, archiveCounts, excludedIds, null).execute()
}
