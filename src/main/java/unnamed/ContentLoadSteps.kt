package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import java.io.File

/** The subtitle entry that ContentLoadCoroutine shifts: RequestBuilder2's subtitle half. */
typealias SubtitleEntry = RequestBuilder2

/** ContentLoadCoroutine kind 0, on the main thread: MainActionContinuation kind 4 keeps the streams of the type. */
fun showContentStreams(activity: MainActivity, type: ContentType, streams: List<*>?) {
    // The streams, null included, go to kind 4 as given.
    MainActionContinuation(activity, type, streams, null, 4.toByte()).execute()
}

/** ContentLoadCoroutine's subtitle step, on the main thread: MainActionContinuation kind 10 loads the shifted file. */
fun applySyncedSubtitle(file: File?, activity: MainActivity, entry: SubtitleEntry) {
    // A null file is passed on to kind 10 as is.
    MainActionContinuation(file, activity, entry, 10.toByte()).execute()
}
