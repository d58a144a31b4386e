/*
 * Fetches the channels for one category entry and hands them, with the selected-category holder,
 * the index and the adapter references, to JsonSyncTask on the main thread.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.example.fastplayer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ChannelListLoader(
    private val activity: MainActivity,
    private val category: String,
    private val items: ArrayList<Triple<*, *, *>>,
    private val index: Int,
    private val selectedCategory: Ref.IntRef,
    private val channelsRef: Ref.ObjectRef<Any?>,
    private val channelAdapterRef: Ref.ObjectRef<Any?>,
    private val channelList: RecyclerView
) {
    suspend fun load() {
        val channels = try {
            activity.channelRepository().cacheKey(category, items[index].first as String)
        } catch (e: Exception) {
            emptyList()
        }
        withContext(Dispatchers.Main) {
            JsonSyncTask(selectedCategory, index, channelsRef, channels, channelAdapterRef, channelList).execute()
        }
    }
}
