package unnamed

import com.example.fastplayer.MainActivity

/**
 * HomeLoadTask under the name PlaylistLoader uses: kinds 4 and 5 put "loading live" and "loading
 * films" on the splash; execute runs the body on the caller's thread.
 */
fun PlaylistSummaryTask(activity: MainActivity, kind: Int): HomeLoadTask = HomeLoadTask(activity, null, kind.toByte())
