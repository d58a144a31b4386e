package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.PlaylistProfile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The playlist a sync leaves active, marked on the cards. */
typealias SyncRequest = PlaylistProfile

/** The playlist cards a sync redraws: TileAdapter. */
typealias SyncAdapter = TileAdapter

/** What runs once the synced playlists are shown. */
typealias SyncCallback = () -> Any?

/**
 * The main-thread step of applySyncState (kind 0): the playlists read off the main thread go on
 * the cards with the request's playlist marked, then the callback runs.
 */
class SyncApplyTask(
    kind: Int,
    activity: MainActivity,
    private val request: SyncRequest,
    private val adapter: SyncAdapter,
    private val playlists: List<PlaylistProfile>,
    private val callback: SyncCallback,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Items and selection are both set before the one notify, so the redraw shows the mark.
        adapter.items = playlists
        adapter.selectedId = request.id
        adapter.notifyDataSetChanged()
        // The callback runs only after the adapter has been notified.
        callback.invoke()
    }
}
