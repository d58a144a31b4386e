package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The main-thread step of buildPlaylistStreams (kind 0): the channels it picked are offered in a
 * list titled title, as CacheLoadTask kind 7 offers a match's channels; the one chosen is played.
 */
class ChannelLoadCoroutine(
    private val channels: List<StreamItem>,
    private val activity: MainActivity,
    private val title: String,
    continuation: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Labels keep the order of channels, so a chosen index is also an index into channels.
        val choices = channels.map { "\u25b6 " + it.name }.toTypedArray()
        // ItemSelectionListener gets the same list, so the choice maps back to its channel.
        MainActivity.showChoiceDialog(activity, title, choices, null, ItemSelectionListener(channels, null, activity, 1.toByte()), 8)
    }
}
