package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The content type of a studio-home date entry (type, label view id, unused). */
private val Triple<*, *, *>.type: ContentType
    get() = first as ContentType

class CacheTimestampLoader(private val locale: Locale, private val items: List<Triple<*, *, *>>, private val activity: MainActivity, private val playlistId: String) {
    suspend fun load() {
        // A formatting failure yields an empty date string rather than aborting the load.
        val today = try {
            SimpleDateFormat("EEE d MMM yyyy", locale).format(Date())
        } catch (e: Exception) {
            ""
        }
        withContext(Dispatchers.Main) { activity.updateCatalogDate(today) }
        // Prefer the catalog's stored timestamp, else fall back to the cache file's modification time
        val timestamps = items.map { entry ->
            val cached: UnifiedEntry? = activity.getCatalog().findEntry(entry.type, playlistId)
            (cached?.timestamp?.takeIf { it > 0L } ?: activity.getCacheFile(entry.type).takeIf(File::exists)?.lastModified() ?: 0L)
        }
        // The timestamp list matches items index by index.
        withContext(Dispatchers.Main) { activity.applyCatalogTimestamps(items, timestamps) }
    }
}
