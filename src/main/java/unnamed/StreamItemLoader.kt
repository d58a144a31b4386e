/*
 * Fetches short EPG data for one stream item, stores any non-null result in
 * activity.categoryRenames under the item's id, and passes it to a main-thread task that updates
 * the given text view.
 */
package unnamed

import android.widget.TextView
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamItemLoader(
    private val activity: MainActivity,
    private val server: String,
    private val user: String,
    private val pass: String,
    private val item: StreamItem,
    private val view: TextView
) {
    suspend fun loadThumbnail() {
        val id = item.id
        val info = activity.fetchShortEpg(server, user, pass, id)
        val thumbnailUrl = info?.thumbnailUrl

        if (info != null) {
            activity.categoryRenames[item.id] = info
        }
        withContext(Dispatchers.Main) {
            // This runs even when the fetch returned null, passing a null thumbnail URL.
            MainActionContinuation(view, item, thumbnailUrl, 8).execute()
        }
    }

    suspend fun loadChannel() {
        val id = item.id
        val response = activity.fetchShortEpg(server, user, pass, id)
        // Unlike loadThumbnail, nothing is stored or shown when the fetch returns null.
        if (response != null) {
            activity.categoryRenames[item.id] = response
            withContext(Dispatchers.Main) {
                MainActivityCoroutine(view, item, activity, response).execute()
            }
        }
    }
}
