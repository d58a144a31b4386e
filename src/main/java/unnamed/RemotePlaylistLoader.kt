/*
 * Downloads or reads an M3U playlist and turns it into categories and streams. It retries failures
 * that may be temporary, then hands the outcome to HomeRefreshTask.refreshM3u on the main thread.
 * load calls fetchOnce repeatedly, giving it fresh collections on every attempt. fetchOnce reports
 * whether a failure can be retried through a one-element BooleanArray. A null playlist is still
 * passed on, and refreshM3u decides how to report it.
 */
package unnamed

import android.util.Log
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.BufferedReader
import java.io.Closeable
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class RemotePlaylistLoader(private val activity: MainActivity, private val url: String, private val store: ApiSpec?, private val playlistName: String, private val forceRefresh: Boolean) {
    /**
     * fetchOnce blocks on network and file IO, and the loop sleeps with Thread.sleep, so the
     * calling dispatcher absorbs that blocking.
     */
    suspend fun load() {
        var playlist: Pair<List<CategoryItem>, List<StreamItem>>? = null
        // Up to three attempts; only network errors and 5xx/408/429 responses are retried
        var attempt = 0
        while (true) {
            attempt++
            val retriable = BooleanArray(1)
            val categories = LinkedHashMap<String, CategoryItem>()
            val streams = ArrayList<StreamItem>()
            playlist = fetchOnce(retriable, categories, streams)
            // The loop stops on success, on a failure that is not retriable, or after the third
            // attempt.
            if (playlist != null || !retriable[0] || attempt >= 3) break
            try {
                // The wait grows with each attempt: 1500 ms after the first, 3000 ms after the
                // second.
                Thread.sleep(attempt * 1500L)
            } catch (ignored: InterruptedException) {
                // An interrupt ends the retries and leaves the playlist null.
                break
            }
        }

        val playlistFinal: Pair<List<CategoryItem>, List<StreamItem>>? = playlist

        // groupBy keeps the order of the streams inside each category.
        val streamGroups = playlistFinal?.second?.groupBy { it.categoryId }

        withContext(Dispatchers.Main) {
            HomeRefreshTask().refreshM3u(activity, store, playlistFinal, playlistName, streamGroups, forceRefresh, url)
        }
    }

    /**
     * Returns null when the local file is missing, the Xtream URL cannot be resolved, the response
     * fails, the body is absent, or any exception occurs. retriable is set only for IOException
     * and the listed status codes.
     */
    private fun fetchOnce(retriable: BooleanArray, categories: LinkedHashMap<String, CategoryItem>, streams: ArrayList<StreamItem>): Pair<List<CategoryItem>, List<StreamItem>>? {
        try {
            val localFile = activity.resolveLocalM3uFile(url)
            // A local path that does not exist fails at once and is not retried.
            if (localFile != null && !localFile.exists()) return null
            val parsedXtream = if (localFile != null) null else M3uFetcher.parseSource(url)
            val httpUrl = when {
                localFile != null -> ""
                // If resolvePlaylistUrl gives null, there is no URL to request, so fetchOnce
                // returns null.
                parsedXtream != null -> M3uFetcher.resolvePlaylistUrl(parsedXtream.first, parsedXtream.second) ?: return null
                else -> ServerConfig.normalizeUrl(url)
            }
            val response = if (localFile != null) null else {
                val request = Request.Builder().url(httpUrl).header("User-Agent", "VLC/3.0.18").build()
                activity.httpClient().newCall(request).execute()
            }
            // NullCloseable lets one use block close the response, or do nothing for a local file.
            val closeable: Closeable = response ?: NullCloseable()
            return closeable.use {
                if (response != null && !response.isSuccessful) {
                    val code = response.code
                    // For example, 503, 408 or 429 set the flag, while 404 or 401 leave it false.
                    retriable[0] = code >= 500 || code == 408 || code == 429
                    return@use null
                }
                val stream = if (localFile != null) FileInputStream(localFile) else response?.body?.source()?.inputStream()
                if (stream == null) return@use null
                // These defaults cover URL lines that come before any #EXTINF. Name and group
                // carry over to later lines, while the logo is reset by every #EXTINF.
                var currentName = "Cha\u00eene"
                var currentGroup = "G\u00e9n\u00e9ral"
                var currentLogo: String? = null
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                    reader.forEachLine { line ->
                        // #EXTINF lines update the current entry, other non-comment lines are stream URLs
                        if (line.startsWith("#EXTINF")) {
                            currentName = activity.parseExtinfTitle(line) ?: currentName
                            currentGroup = activity.parseExtinfAttribute(line, "group-title") ?: currentGroup
                            currentLogo = activity.parseExtinfAttribute(line, "tvg-logo")
                        } else if (line.isNotBlank() && !line.startsWith("#")) {
                            // Streams are keyed by group title, so each group becomes one
                            // category. The LinkedHashMap keeps categories in the order they first
                            // appear.
                            val category = categories.getOrPut(currentGroup) { activity.createM3uCategory(currentGroup) }
                            streams.add(activity.createM3uStream(currentName, line.trim(), category, currentLogo))
                        }
                    }
                }
                // The stream list may be empty here, and refreshM3u treats an empty list as a
                // failed load.
                Pair(categories.values.toList(), streams)
            }
        } catch (e: IOException) {
            // IOException covers connection and timeout errors, so these are marked as retriable.
            Log.e("FastPlayer", "Erreur reseau parseM3uPlaylistRemote", e)
            retriable[0] = true
            return null
        } catch (e: Exception) {
            // Any other exception, such as a parsing error, is not retried.
            Log.e("FastPlayer", "Erreur parseM3uPlaylistRemote", e)
            return null
        }
    }
}

/**
 * Runs activity.loadCatalogContent on Dispatchers.IO and returns whatever it returns.
 */
suspend fun loadContent(activity: MainActivity, type: ContentType, source: String, callback: (Any?) -> Unit, forceRefresh: Boolean): Any? =
    withContext(Dispatchers.IO) { activity.loadCatalogContent(type, source, callback, forceRefresh) }
