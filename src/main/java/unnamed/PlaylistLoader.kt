/*
 * Logs in to a playlist server and retries transient failures. On success it stores the account
 * details in preferences, saves the playlist, and loads live, movie and series categories in that
 * order before passing them to CategoryLoader on the main thread. A failed login goes to
 * PendingClickTask instead, and nothing else runs. Network calls run on the caller's dispatcher,
 * and each UI step switches to the main thread.
 */
package unnamed

import android.content.Context
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlaylistLoader(
    private val activity: MainActivity,
    private val server: String,
    private val user: String,
    private val pass: String,
    private val withFlag: Boolean,
    private val name: String,
    private val hasLive: Boolean,
    private val retry: Boolean,
    private val spec: ApiSpec?,
    private val urlSuffix: String
) {
    suspend fun load() {
        var status = activity.failoverTask(server, user, pass, withFlag)
        var attempt = 1
        // Retries up to three attempts while the error is reported as retryable
        while (true) {
            val diagnostic = status.diagnostic
            // The loop stops on success, on an error that is not retryable, on a permanent error
            // when withFlag is set, or after the third try, so failoverTask runs at most three
            // times.
            if (status.authOk || withFlag && MainActivity.isPermanentError(diagnostic) || !MainActivity.isRetryableError(diagnostic) || attempt >= 3) {
                break
            }
            // The wait grows with each attempt: 1.5 s after the first, 3 s after the second;
            // a cancelled load stops here.
            delay(attempt * 1500L)
            status = activity.failoverTask(server, user, pass, withFlag)
            attempt++
        }
        if (!status.authOk) {
            withContext(Dispatchers.Main) {
                // status here is the last attempt's result, so its diagnostic is the one shown for
                // the failure.
                PendingClickTask(activity, status, retry, spec, urlSuffix).execute()
            }
            return
        }
        val expDate = status.expDate
        val prefix = activity.getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE)
        val edit = prefix.edit()
        edit.putString("pref_playlist_name", name)
        edit.putString("pref_playlist_exp", expDate)
        edit.putString("pref_active_cons", status.activeConnections)
        edit.putString("pref_max_cons", status.maxConnections)
        edit.putLong("pref_exp_epoch", status.expDateRawEpoch)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the values are readable before PlaylistSaveTask runs.
        edit.apply()
        withContext(Dispatchers.Main) {
            PlaylistSaveTask(activity, status, server, user, name, expDate).execute()
        }
        if (hasLive) {
            withContext(Dispatchers.Main) {
                PlaylistSummaryTask(activity, 4).execute()
            }
        }

        // This is cleared before the three category requests so that CategoryLoader's fallback to
        // earlier categories reacts only to failures from this load.
        activity.failedActions.clear()

        val liveList = activity.loadCategoriesWithRetry(server, user, pass, "get_live_categories", ContentType.LIVE)
        if (hasLive) {
            withContext(Dispatchers.Main) {
                PlaylistSummaryTask(activity, 5).execute()
            }
        }
        val vodList = activity.loadCategoriesWithRetry(server, user, pass, "get_vod_categories", ContentType.MOVIE)
        val seriesList = activity.loadCategoriesWithRetry(server, user, pass, "get_series_categories", ContentType.SERIES)
        withContext(Dispatchers.Main) {
            // urlSuffix fills CategoryLoader's user parameter, retry fills its keepCache and
            // hasLive fills its refresh.
            CategoryLoader(
                activity, spec, liveList, vodList, seriesList,
                urlSuffix, retry, hasLive, server
            ).load()
        }
    }
}
