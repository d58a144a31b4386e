/*
 * Fetches the live streams of one category with the given server credentials, then switches to the
 * main dispatcher to show them with the addFold flag and the search query.
 */
package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveCategoryLoader(
    activity: MainActivity,
    server: String,
    username: String,
    password: String,
    category: CategoryItem,
    addFold: Boolean,
    searchQuery: String
) {
    val streams = activity.fetchStreamsForCategory(
        server, username, password, category.id, ContentType.LIVE, null, null
    )

    withContext(Dispatchers.Main) {
        showCategoryStreams(activity, category, streams, addFold, searchQuery)
    }
}
