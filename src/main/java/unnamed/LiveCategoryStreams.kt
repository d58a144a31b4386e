package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.StreamItem

/** MainActivity.showCategoryStreams with the activity passed first, as LiveCategoryLoader calls it. */
internal fun showCategoryStreams(activity: MainActivity, category: CategoryItem, streams: List<StreamItem>, focus: Boolean, streamId: String) =
    activity.showCategoryStreams(category, streams, focus, streamId)
