package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem

/** StreamLoadCoroutine, on the main thread: the guide of stream with its programmes (null when they could not be fetched). */
fun showStreamGuide(programs: List<MainActivity.EpgProgram>?, activity: MainActivity, stream: StreamItem, server: String, user: String, pass: String) {
    // programs may be null and is handed on unchanged with the credentials.
    activity.showGuideListings(stream, programs, server, user, pass)
}
