/*
 * Fetches guide listings for one stream and shows them on the main dispatcher, retrying once when
 * the first fetch returns null.
 */
package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun StreamLoadCoroutine(
    activity: MainActivity,
    source: String,
    user: String,
    pass: String,
    stream: StreamItem
) {
    var epgResult = activity.fetchGuideListings(source, user, pass, stream)

    // Nothing came back: wait briefly and ask once more
    if (epgResult == null) {
        delay(1500)

        epgResult = activity.fetchGuideListings(source, user, pass, stream)
    }
    withContext(Dispatchers.Main) {
        // If the retry also returns null, showStreamGuide is still called, with null listings.
        showStreamGuide(epgResult, activity, stream, source, user, pass)
    }
}
