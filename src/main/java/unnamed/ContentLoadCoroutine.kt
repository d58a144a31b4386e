/*
 * Runs one of two background jobs, picked by commandType, and passes the result to a main-thread
 * function. Command 0 collects streams for a content type, and any other value builds a subtitle
 * file shifted by the activity's syncOffset.
 */
package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun ContentLoadCoroutine(
    commandType: Byte,
    activity: MainActivity,
    payload: Any?
) {
    when (commandType.toInt()) {
        0 -> {
            val category = payload as ContentType
            val streams = activity.collectStreams(category)
            withContext(Dispatchers.Main) {
                showContentStreams(activity, category, streams)
            }
        }
        else -> {
            val update = payload as SubtitleEntry
            // If building the synced file throws, applySyncedSubtitle receives null instead of the
            // exception.
            val syncedFile = try {
                MainActivity.createSyncedSubtitleFile(update.file as File, activity.syncOffset)
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                applySyncedSubtitle(syncedFile, activity, update)
            }
        }
    }
}
