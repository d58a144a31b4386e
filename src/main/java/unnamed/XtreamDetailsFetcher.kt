/*
 * Loads Xtream details for series, VOD, playlist categories and the replay picker, then hands each
 * result to a builder on the main thread. For series, it builds a player_api URL, reads a JSON
 * cache on disk keyed by server, user and series, and calls the network only when there is no
 * cache. It parses the JSON into sorted seasons, episodes and metadata. Failures are not thrown:
 * they become an httpError text or leave the empty defaults, and delivery happens either way. The
 * series cache folder under cacheDir is shared by reads, writes and the stale refresh task.
 */
package unnamed

import android.net.Uri
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.EpisodeItem
import com.example.fastplayer.models.MovieExtras
import com.example.fastplayer.models.SeasonItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * Tâches de chargement Xtream (séries, VOD, playlist, replay).
 */
internal object XtreamDetailsFetcher {

    /**
     * Uses OkHttp's blocking execute(), so it must run on a background dispatcher; only the final
     * delivery switches to Dispatchers.Main.
     */
    suspend fun fetchSeriesDetails(
        activity: MainActivity,
        serverUrl: String,
        username: String,
        password: String,
        seriesId: String,
        sink: Any,
        scope: kotlinx.coroutines.CoroutineScope,
    ) {
        // These start empty and are delivered as they stand when the request or parsing fails
        // partway.
        val seasons = mutableListOf<SeasonItem>()
        var plot = ""; var rating = ""; var cast = ""
        var httpError: String? = null
        var movie = MovieExtras()
        try {
            val url = "$serverUrl/player_api.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}" +
                    "&action=get_series_info&series_id=$seriesId"
            // Un seul appel get_series_info. Le JSON est mis en cache
            // disque (TTL 30 min) : stale-while-revalidate.
            val req = Request.Builder().url(url).header("User-Agent", "VLC/3.0.18").build()
            val dir = java.io.File(activity.cacheDir, "series_info").apply { mkdirs() }
            // The file name is the hex hashCode of server|username|seriesId, so a negative hash
            // gives a leading minus (-255 gives "-ff"); the password is not part of the key.
            val f = java.io.File(dir, (serverUrl + "|" + username + "|" + seriesId).hashCode().toString(16) + ".json")
            // An empty or unreadable file counts as no cache, which forces a network call.
            val cached = try { if (f.length() > 0) f.readText() else null } catch (_: Exception) { null }
            // The limit is 30 × 60,000 = 1,800,000 ms, so a file last modified 45 minutes ago is
            // stale.
            val stale = cached != null && System.currentTimeMillis() - f.lastModified() > 30 * 60_000L
            // Stays 200 when the cache is used, so cached text passes the status check below.
            var code = 200
            var body = cached
            if (cached == null) activity.httpClient().newCall(req).execute().use { resp -> code = resp.code; body = resp.body?.string() ?: "" }
            // Stale text is still used for this call; the background task only gets the same
            // request and cache file.
            if (cached != null && stale) scope.launch { streamThumbnailTask(activity, req, f) }

            // Any status outside 2xx skips parsing, and the error text then holds the code, such
            // as "erreur HTTP 404".
            if (code !in 200..299) {
                httpError = "erreur HTTP $code"
            } else {
                val text = body.orEmpty()
                if (text.isEmpty()) {
                    httpError = "réponse vide du serveur"
                } else {
                    // Text that is not a JSON object throws here and ends up as httpError in the
                    // catch.
                    val root = JSONObject(text)
                    // Ne jamais cacher une réponse sans épisodes.
                    if (cached == null && root.optJSONObject("episodes") != null) {
                        // Only freshly downloaded text is written, so a cached body is never
                        // rewritten here; a failed write is ignored.
                        try { f.writeText(text) } catch (_: Exception) {}
                    }
                    // `auth=0` côté serveur = compte refusé.
                    val ui = root.optJSONObject("user_info")
                    // A missing auth defaults to 1, so only an explicit 0 flags refusal; parsing
                    // goes on and metadata is still filled.
                    if (ui != null && ui.optInt("auth", 1) == 0) {
                        httpError = "connexion refusée par le serveur (auth=0) — compte peut-être déjà utilisé ailleurs"
                    }
                    val info = root.optJSONObject("info") ?: JSONObject()
                    plot = info.optString("plot").ifEmpty { info.optString("description") }
                    rating = info.optString("rating")
                    cast = info.optString("cast").ifEmpty { info.optString("actors") }
                    // Métadonnées : genre, réalisateur, durée, année,
                    // bande-annonce, backdrop, note /5, dernière modification.
                    movie = MovieExtras(
                        genre = info.optString("genre"),
                        director = info.optString("director"),
                        duration = info.optString("episode_run_time"),
                        year = (info.optString("releaseDate").ifEmpty { info.optString("releasedate") }).take(4),
                        trailer = info.optString("youtube_trailer"),
                        backdrop = (info.optJSONArray("backdrop_path")?.optString(0) ?: "").ifEmpty { info.optString("backdrop_path") },
                        rating5 = info.optString("rating_5based"),
                        added = info.optString("last_modified"))
                    val episodesObj = root.optJSONObject("episodes")
                    // An auth refusal set above takes precedence over this message.
                    if (episodesObj == null && httpError == null) {
                        // Réponse sans clé 'episodes' et sans autre
                        // explication : on en livre un extrait pour débug.
                        httpError = "réponse sans clé 'episodes' (${text.take(150)})"
                    }
                    if (episodesObj != null) {
                        // JSONObject key order is not guaranteed, which is why the seasons are
                        // sorted after parsing.
                        val keys = episodesObj.keys()
                        while (keys.hasNext()) {
                            val sNumStr = keys.next()
                            // A non-numeric key such as "special" becomes season 1, so it can
                            // share a number with the real season 1.
                            val sNum = sNumStr.toIntOrNull() ?: 1
                            // A season whose value is not an array is skipped.
                            val epsArr = episodesObj.optJSONArray(sNumStr) ?: continue
                            val epList = mutableListOf<EpisodeItem>()
                            for (j in 0 until epsArr.length()) {
                                // A non-object element throws and aborts the whole parse; seasons
                                // already added are kept, but this season's episodes are lost.
                                val ep = epsArr.getJSONObject(j)
                                val epId = ep.optString("id")
                                // A missing episode_num falls back to the 1-based position, so
                                // index 2 gives 3.
                                val epNum = ep.optInt("episode_num", j + 1)
                                // The fallback title applies only when the key is missing, not
                                // when the title is empty.
                                val epTitle = ep.optString("title", "Épisode $epNum")
                                val epExt = ep.optString("container_extension", "mp4").ifEmpty { "mp4" }
                                val streamUrl = "$serverUrl/series/${Uri.encode(username)}/${Uri.encode(password)}/$epId.$epExt"
                                val epInfo = ep.optJSONObject("info")
                                // A blank value or the literal text "null" becomes null rather
                                // than an image URL.
                                val image = epInfo?.optString("movie_image")?.takeIf { it.isNotBlank() && it != "null" }
                                val epPlot = epInfo?.optString("plot")?.let { if (it == "null") null else it } ?: ""
                                epList.add(EpisodeItem(epId, epNum, epTitle, epExt, streamUrl, image, sNum, epPlot))
                            }
                            // Kotlin's sortBy is stable, so episodes with equal numbers keep their
                            // server order.
                            if (epList.size > 1) epList.sortBy { it.episodeNum }
                            seasons.add(SeasonItem(sNum, "Saison $sNum", epList))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The error text combines the exception class name and its message, for example
            // "JSONException ...".
            httpError = "${e.javaClass.simpleName} ${e.message}"
            android.util.Log.e("FastPlayer", "Erreur fetchXtreamSeriesDetails seriesId=$seriesId", e)
        }
        // Names are derived from the number, so equal numbers tie on both keys and keep their
        // parse order.
        seasons.sortWith(compareBy<SeasonItem>({ it.seasonNumber }, { it.name }))
        // Retour sur le thread principal.
        withContext(Dispatchers.Main) {
            // Runs even after an exception, with whatever seasons and metadata were built.
            parseSeriesDetails(
                sink = sink,
                seasons = seasons,
                seriesPlot = plot,
                rating = rating,
                cast = cast,
                httpError = httpError,
                activity = activity,
                seriesId = seriesId,
                movie = movie,
            )
        }
    }

    // ----- VOD -----
    suspend fun fetchVodInfo(
        vodId: String,
        activity: MainActivity,
        username: String,
        password: String,
        streamId: String,
        sink: Any,
    ) {
        var plot = ""
        var rating = ""
        var cast = ""
        var movie = MovieExtras()
        // Infos VOD pour enrichir avec plot/rating/cast.
        try {
            // An empty reply leaves every field at its default and is still delivered.
            val raw = activity.fetchVodInfo(username, password, streamId, vodId)
            if (raw.isNotEmpty()) {
                val root = JSONObject(raw)
                val info = root.optJSONObject("info") ?: JSONObject()
                plot = info.optString("plot").ifEmpty { info.optString("description") }
                rating = info.optString("rating")
                cast = info.optString("cast").ifEmpty { info.optString("actors") }
                // Unlike the series path, the year here comes from releasedate, then release_date,
                // and the duration from duration, then episode_run_time.
                movie = MovieExtras(
                    genre = info.optString("genre"),
                    director = info.optString("director"),
                    // `duration`, sinon episode_run_time.
                    duration = info.optString("duration").ifEmpty { info.optString("episode_run_time") },
                    year = (info.optString("releasedate").ifEmpty { info.optString("release_date") }).take(4),
                    trailer = info.optString("youtube_trailer"),
                    backdrop = (info.optJSONArray("backdrop_path")?.optString(0) ?: "").ifEmpty { info.optString("backdrop_path") },
                    rating5 = info.optString("rating_5based"),
                    // L'ajout est au niveau `movie_data`, pas `info`.
                    added = root.optJSONObject("movie_data")?.optString("added") ?: "")
            }
        } catch (e: Exception) {
            // Errors are only logged; the defaults, or the values set before the failure, are
            // delivered.
            android.util.Log.e("FastPlayer", "Erreur fetchXtreamVodInfo vodId=$vodId", e)
        }
        // Résultat livré sur le thread principal.
        withContext(Dispatchers.Main) {
            parseVodDetails(sink, plot, rating, cast, activity, vodId, movie)
        }
    }

    /** Rafraîchit les catégories en IO, puis applique la config de la
     *  playlist en indiquant si le rafraîchissement a abouti. */
    suspend fun refreshAndApplyPlaylist(
        activity: MainActivity,
        name: String,
        server: String,
        username: String,
        password: String,
        categoryId: String?,
        categoryName: String?,
    ) {
        // refreshCategories runs on IO; a null result is treated as a failed refresh.
        val ca = kotlinx.coroutines.withContext(Dispatchers.IO) {
            refreshCategories(activity, name)
        }
        // The category cache is restored only on success.
        if (ca != null) activity.restoreCategoriesCache(ca)
        // The config is applied in every case, and the last argument reports whether the refresh
        // succeeded.
        activity.applyPlaylistConfig(name, server, username, password, categoryId, categoryName, ca != null)
    }

    /** Lit les catégories de la clé, puis construit le sélecteur de
     *  replay sur le thread principal. */
    suspend fun loadReplayPicker(
        activity: MainActivity,
        categories: ArrayList<Any?>,
        channelKey: String,
        programKey: String,
        dayKey: String,
        streamKey: String,
        excludedIds: Set<String>,
    ) {
        // En cas d'erreur, map vide.
        val reserve: Map<*, *> = try {
            // The catalogue must be loaded before categoriesFor is read for the same key.
            activity.loadCatalogue(ContentType.LIVE, channelKey)
            activity.catalog.categoriesFor(channelKey)
        } catch (_: Exception) { emptyMap<Any, Any>() }
        // Any exception above leaves an empty reserve, and the picker is still built on the main
        // thread.
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            buildReplayPicker(categories, activity, channelKey, programKey, dayKey, streamKey, reserve, excludedIds)
        }
    }
}
