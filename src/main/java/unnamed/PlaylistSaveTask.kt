package unnamed

import com.example.fastplayer.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * CacheLoadTask under the name the Kotlin files use, as the block they hand to withContext: each
 * constructor builds the CacheLoadTask of the same arguments, and the block (or execute) runs its
 * body on the caller's thread.
 */
class PlaylistSaveTask private constructor(private val body: () -> Unit) : suspend (CoroutineScope) -> Unit {

    // Kinds 0 and 6: key and extra are Strings (CacheLoadTask's constructor of the same order).
    constructor(activity: MainActivity, key: String?, holder: Any?, extra: String?, payload: Any?, continuation: Continuation<*>?, variant: Int) :
        this({ CacheLoadTask(activity, key, holder, extra, payload, continuation, variant.toByte()).execute() })

    // Kind 3: key, extra, holder, payload in this order.
    constructor(activity: MainActivity, key: Any?, extra: Any?, holder: Any?, payload: Any?, continuation: Continuation<*>?, variant: Int) :
        this({ CacheLoadTask(activity, key, extra, holder, payload, continuation, variant.toByte()).execute() })

    // Kind 4, the backup restore prompt.
    constructor(backupBytes: ByteArray?, action: (() -> Any?)?, response: JSONObject?, activity: MainActivity, source: String, continuation: Continuation<*>?) :
        this({ CacheLoadTask(backupBytes, action, response, activity, source, continuation).execute() })

    // PlaylistLoader after a good Xtream login: the home header shows the account it has just
    // stored (name, expiry, connections).
    constructor(activity: MainActivity, status: XtreamAuthResult, server: String, user: String, name: String, expDate: String?) :
        this({ activity.scheduleHomeRefresh() })

    /**
     * Runs the body synchronously on the caller's thread.
     */
    fun execute() {
        body()
    }

    /**
     * scope is not used. Each run builds a new CacheLoadTask, so running the block twice runs two
     * tasks.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        body()
    }
}
