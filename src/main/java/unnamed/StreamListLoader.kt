/*
 * Fetches guide listings for a stream item, keeps those already airing, and passes them to
 * loadStreamListInternal on the main thread together with the dialog, view and reference holders
 * it receives.
 */
package unnamed

import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

/**
 * Must be called from a coroutine; only serverUrl, username and password are used here, and every
 * other argument is forwarded unchanged.
 */
suspend fun MainActivity.loadStreamList(
        serverUrl: String, username: String, password: String, item: StreamItem,
        adapter: Ref.IntRef, position: Int,
        navigator: AlertDialog, contextMenu: TextView,
    listenerInfo: HashMap<*,*>?,
    adapterInfo: Ref.ObjectRef<*>, stackView: LinearLayout, linkView: Ref.ObjectRef<*>,
        kittyUntil: SimpleDateFormat, cursor: Ref.ObjectRef<*>, j2Button: HorizontalScrollView,
        widget: SimpleDateFormat, shortPoolModifier: Float, duration: Ref.IntRef,
        timer: Ref.ObjectRef<*>, scroller: RecyclerView, spanCount: Int
    ) {
        // A null result is allowed: the safe-call filter then yields null, and null is forwarded.
        val allEntries2 = fetchGuideListings(serverUrl, username, password, item)

        // Epoch seconds, so a listing with startTime 1000 passes once now2 reaches 1000.
        val now2 = System.currentTimeMillis() / 1000L
        // Keep only available entries that have already started
        val nowListings = allEntries2?.filter { it.available && it.startTime <= now2 }

        // The forwarded arguments include Android views, which must be used on the main thread.
        withContext(Dispatchers.Main)
        {
            loadStreamListInternal(
                adapter, position, navigator, nowListings,
                contextMenu, listenerInfo, item,
                adapterInfo, stackView, linkView,
                kittyUntil, cursor, j2Button, widget, shortPoolModifier, duration, timer, scroller, spanCount
            )
        }
    }
