package unnamed

import android.widget.TextView
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** Data transport's DefaultScheduler, as ActionRunnable kind 5 names it. */
typealias EventScheduler = Repository

/** Data transport's TransportContext: name is the backend's name. */
typealias TransportTarget = TransportContext

/** Data transport's EventInternal as the event store keeps it. */
typealias TransportEvent = EventRecord

/** DefaultScheduler's critical section: StyleSelectListener.persistEvent stores the event. */
typealias CriticalSectionTask = StyleSelectListener

/** emoji2's MetadataRepoLoaderCallback. */
typealias EmojiLoadCallback = LoaderCallback

/** emoji2's FontRequestMetadataLoader. */
typealias FontMetadataLoader = FontLoader

/**
 * TransportBackend.decorate for the app's EventRecord: the event goes through the backend as an
 * EventInternal and comes back as the record the event store keeps.
 */
fun TransportBackend.decorate(event: TransportEvent): TransportEvent {
    // Every field of the stored record is copied into the EventInternal the backend receives.
    val builder = EventInternal.builder()
        .setTransportName(event.transportName)
        .setCode(event.code)
        .setEncodedPayload(event.payload)
        .setEventMillis(event.eventMillis)
        .setUptimeMillis(event.uptimeMillis)
    // Metadata is cast entry by entry, and a key or value that is not a String throws
    // ClassCastException.
    for ((key, value) in event.metadata as Map<*, *>) {
        builder.addMetadata(key as String, value as String)
    }
    // The returned record is built from the backend's result, so anything decorate changes or adds
    // is kept.
    val decorated = decorate(builder.build())
    return EventRecord(decorated.transportName, decorated.code, decorated.encodedPayload, decorated.eventMillis, decorated.uptimeMillis, decorated.metadata)
}

/** ActionRunnable kind 10, off the main thread: the row's short EPG line, as StreamItemLoader shows it. */
suspend fun loadXtreamStreamInfo(activity: MainActivity, server: String, user: String, pass: String, item: StreamItem, view: TextView) {
    StreamItemLoader(activity, server, user, pass, item, view).loadThumbnail()
}

/** ActionRunnable kind 15, off the main thread: a deleted playlist's saved lists are dropped (MainActivityBackgroundJob kind 7). */
fun clearPlaylistData(activity: MainActivity, dataKey: String) {
    // invokeSuspend is called directly, so the job runs on the caller's thread with no coroutine
    // context.
    MainActivityBackgroundJob(activity, dataKey, 7.toByte()).invokeSuspend(Unit)
}

/** ActionRunnable kind 15, off the main thread: a playlist whose source changed loses its saved lists (MainActivityBackgroundJob kind 8). */
fun resetPlaylistData(activity: MainActivity, dataKey: String) {
    MainActivityBackgroundJob(activity, dataKey, 8.toByte()).invokeSuspend(Unit)
}

/**
 * Util.transformFutureAsync's step once input is done: output follows the future that transform
 * gives for input's value, or takes input's failure or cancellation.
 */
fun transformFutureStep(transform: AsyncFunction<Any?, Any?>, output: SettableFuture<Any?>, input: ListenableFuture<Any?>) {
    val value = try {
        Futures.getDone(input)
    } catch (e: CancellationException) {
        // Cancelling input cancels output too, without interrupting it.
        output.cancel(false)
        return
    } catch (e: ExecutionException) {
        // The ExecutionException is unwrapped so output fails with input's own cause, or with e
        // when there is none.
        output.setException(e.cause ?: e)
        return
    } catch (e: RuntimeException) {
        output.setException(e)
        return
    } catch (e: Error) {
        output.setException(e)
        return
    }
    try {
        // Output follows the returned future, and a transform that throws fails output instead.
        output.setFuture(transform.apply(value))
    } catch (t: Throwable) {
        output.setException(t)
    }
}

/** Util.postOrRunWithCompletion's step: runs runnable unless output was cancelled, then completes output with value. */
fun runAndComplete(output: SettableFuture<Any?>, runnable: Runnable, value: Any?) {
    try {
        // A cancelled output neither runs runnable nor receives value.
        if (output.isCancelled) {
            return
        }
        runnable.run()
        output.set(value)
    } catch (t: Throwable) {
        // A throwing runnable fails output rather than completing it with value.
        output.setException(t)
    }
}
