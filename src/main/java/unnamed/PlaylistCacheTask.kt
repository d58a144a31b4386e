package unnamed

import com.example.fastplayer.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * MainActivityBackgroundJob under the name handleLoadFailure launches, as a launch block: kinds 7 and 8
 * drop a playlist's list saved in the catalogue (listKey), logging a failure.
 */
class PlaylistCacheTask(
    private val activity: MainActivity,
    private val listKey: String,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The job runs directly in the launching coroutine, on its dispatcher; the continuation
     * argument is not kept.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        MainActivityBackgroundJob(activity, listKey, null, kind.toByte()).execute()
    }
}
