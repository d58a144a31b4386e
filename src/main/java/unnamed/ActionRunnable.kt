/*
 * Runs one deferred action chosen by the kind byte, reading target, arg and extra as different
 * types for each kind. The actions forward media3 renderer, DRM, preload and ad-insertion events,
 * schedule transport events through a backend, move a category list selection, send HTTP requests,
 * open or share links and files, and merge a playlist sync into stored playlists. Each caller must
 * supply objects that match the casts of its kind, or run throws ClassCastException. Any kind
 * without its own branch falls through to forwarding a video input format change.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadManagerCalls
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.common.base.Predicate
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.PlaylistProfile
import com.example.fastplayer.models.StreamItem
import com.fastplayer.tv.R
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three operands are untyped so that one Runnable class can carry every action, and kind
 * decides how run casts them.
 */
class ActionRunnable(
 val target: Any?,
 val arg: Any?,
 val extra : Any?,
 val kind: Byte
) : Runnable {
    /**
     * Builds a kind 5 action with the scheduler as target, the request as arg and the event as
     * extra; the callback is not stored.
     */
    constructor(
        scheduler: EventScheduler,
        request: TransportTarget,
        callback: TransportScheduleCallback,
        event: TransportEvent
    ) : this(scheduler, request, event, 5)
    override fun run() {
        // The byte is widened to Int for matching, so kind 5 selects transport scheduling, and 19
        // or any negative byte reaches the else branch.
        when (kind.toInt()) {
            // Passes the new audio input format and its decoder reuse evaluation to the audio
            // dispatcher.
            0 -> (target as AudioRendererEventListener.EventDispatcher).inputFormatChanged(
                arg as Format, extra  as DecoderReuseEvaluation)
            1 -> throw UnsupportedOperationException("AudioTrackAudioOutput releases its AudioTrack inside media3")
            // Delegates the preload manager's media source update for this item to
            // PreloadManagerCalls.
            2 -> PreloadManagerCalls.onMediaSourceUpdated(target as BasePreloadManager<*, *>, arg as MediaItem, extra as MediaSource)
            // Delegates the preload manager's completion for this item, with its predicate, to
            // PreloadManagerCalls.
            3 -> PreloadManagerCalls.onCompleted(target as BasePreloadManager<*, *>, arg as MediaItem, extra as Predicate<*>)
            4 -> {
                val adapter = target as MediaRouteChooserAdapter

                val holder = arg as CategoryViewHolder
                val cat = extra as CategoryItem
                // source is cleared before the early returns, so it is reset even when the
                // selection stays the same.
                adapter.source = null
                // The selection moves only if this row still holds focus when the action runs and
                // its category is not already selected.
                if (!holder.itemView.hasFocus() || cat.id == adapter.selectedId) return
                @Suppress("UNCHECKED_CAST")
                if (!(adapter.defaultIcon as (CategoryItem) -> Boolean).invoke(cat)) return
                // The old row is found before selectedId is overwritten, since searching
                // afterwards would find the new row. With the old selection at index 2 and the new
                // category at index 4, rows 2 and 4 are rebound with the "sel" payload; when the
                // old id is not in items, only the new row is rebound.
                val oldIdx = adapter.items.indexOfFirst { (it as CategoryItem).id == adapter.selectedId }
                adapter.selectedId = cat.id
                if (oldIdx >= 0) adapter.notifyItemChanged(oldIdx, "sel")
                val newIdx = adapter.items.indexOfFirst { (it as CategoryItem).id == cat.id }
                if (newIdx >= 0) adapter.notifyItemChanged(newIdx, "sel")
            }
            5 -> {
                val scheduler = target as EventScheduler
                val request = arg as TransportTarget
                val transportId = request.name
                val event = extra  as TransportEvent
                val logger = EventScheduler.logger
                try {
                    // The backend is looked up by the request's name; with none registered, a
                    // warning is logged and the event is not scheduled.
                    val backend = scheduler.backendRegistry.get(transportId)
                    if (backend == null) {
                        val message = "Transport backend '$transportId' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend is assumed to be a TransportBackend; any cast failure is
                        // caught below and logged.
                        val context = (backend as TransportBackend).decorate(event)
                        // The decorated event goes to a kind 0 CriticalSectionTask that runs
                        // inside the scheduler's guard.
                        scheduler.guard.runCriticalSection(CriticalSectionTask(scheduler, request, context, 0))
                    }
                } catch (exception: Exception) {
                    // Any exception from the lookup, the decoration or the critical section ends
                    // up here as a warning carrying its message.
                    logger.warning("Error scheduling event ${exception.message}")
                }
            }
            6 -> {
                val eventContext = arg as LinkRequest
                val clientId = extra as String
                try {
                    // Posts an empty JSON body to /unlink for the given client id; any exception
                    // the request throws is caught and dropped.
                    LinkClient.request(eventContext, "POST", "/unlink", "{}", clientId, 5000)
                } catch (_: Exception) {
                }
            }
            // Because target is cast in the first argument, Kotlin smart-casts it for
            // mediaPeriodId, so the listener receives the dispatcher's window index and period id
            // along with the error.
            7 -> (arg as DrmSessionEventListener).onDrmSessionManagerError((target as DrmSessionEventListener.EventDispatcher).windowIndex,
                target.mediaPeriodId, extra as Exception)
            // Forwards loaded keys the same way, with the key request info.
            8 -> (arg as DrmSessionEventListener).onDrmKeysLoaded((target as DrmSessionEventListener.EventDispatcher).windowIndex,
                target.mediaPeriodId, extra as KeyRequestInfo)
            9 -> {
                val configLoader = target as EmojiConfigLoader
                val metadata = arg as EmojiLoadCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // When no provider exists for this context, a RuntimeException is thrown and
                    // the catch below handles it like any other failure.
                    val emojiFontProvider = EmojiFontConfigFactory.create(configLoader.context)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    val fontLoader = emojiFontProvider.loader as FontMetadataLoader
                    // The executor is set under the loader's lock before load is called.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    // On success the executor stays running and is handed, together with the
                    // callback, to ExecutorLoadCallback.
                    emojiFontProvider.loader.load(ExecutorLoadCallback(metadata, executor))
                } catch (t: Throwable) {
                    // Any Throwable, including a failed cast to FontMetadataLoader, reports the
                    // failure to the callback and shuts the executor down.
                    metadata.onFailed(t)
                    executor.shutdown()
                }
            }
            10 -> {
                val self = target as MainActivity
                val episode = arg as StreamItem
                val labelView = extra as TextView
                val prefs = self.getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE)
                val activeId = self.getActivePlaylistId()
                // When no playlist matches the active id, activeMode is null and nothing is
                // loaded.
                val activeMode = self.loadPlaylists().find { it.id == activeId }?.mode
                if (activeMode == "XTREAM") {
                    // The credentials come from shared preferences, not from the playlist profile,
                    // and the server string goes through normalizeUrl first.
                    val server = MainActivity.normalizeUrl(prefs.getString("pref_xtream_server", "") ?: "")
                    val user = prefs.getString("pref_xtream_user", "") ?: ""
                    val pass = prefs.getString("pref_xtream_pass", "") ?: ""
                    // All three values must be non-empty, otherwise no request is started.
                    if (server.isNotEmpty() && user.isNotEmpty() && pass.isNotEmpty()) {
                        // Loading runs on the IO dispatcher within the activity's lifecycle scope,
                        // so it is cancelled when that scope is.
                        self.lifecycleScope.launch(Dispatchers.IO) {
                            loadXtreamStreamInfo(self, server, user, pass, episode, labelView)
                        }
                    }
                }
            }
            11 -> {
                val activity: Activity = target as MainActivity
                val jsonString = arg as String
                val callback = extra as SupportCallback
                // success is true only when the response body parses as JSON whose "ok" field is
                // true. A timeout, an error status (getInputStream throws for it), a parse failure
                // or any other Throwable gives false.
                val success = try {
                    val url = URL("${ServerConfig.baseUrl()}/fastplayer_license/support.php")
                    val connection = (url.openConnection() as HttpURLConnection).apply {
                        // Both timeouts are in milliseconds: 8 seconds to connect and 10 seconds
                        // to read.
                        connectTimeout = 8000
                        readTimeout = 10000
                        requestMethod = "POST"
                        doOutput = true
                        setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    }
                    try {
                        connection.outputStream.use { it.write(jsonString.toByteArray(Charsets.UTF_8)) }
                        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                        JSONObject(body).optBoolean("ok")
                    } finally {
                        // The connection is disconnected after the body is read, and also when
                        // writing or reading fails.
                        connection.disconnect()
                    }
                } catch (_: Throwable) { false }
                // The result is delivered on the UI thread through a kind 3 ResultRunnable.
                activity.runOnUiThread(ResultRunnable(callback, success, 3))
            }
            12 -> {
                val link = target as String?
                val fContext = arg as MainActivity
                val tContext = extra as MainActivity
                // A null link passes share_link_unavailable to ToastHelper.show, and any non-null
                // link calls onShareLinkReady.
                if (link == null) {
                    ToastHelper.show(tContext, R.string.share_link_unavailable, fContext, 1)
                } else {
                    tContext.onShareLinkReady()
                }
            }
            13 -> {
                val androidLink = target as String?
                val fAndroidLink = arg as String?
                val fContext: Context = extra as MainActivity
                // androidLink is preferred, and fAndroidLink is used only when androidLink is
                // null.
                val targetLink = androidLink ?: fAndroidLink
                try {
                    fContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetLink)))
                } catch (e: Exception) {
                    // If no activity can handle the view intent or starting it fails, the link
                    // text is shown in a long toast instead.
                    Toast.makeText(fContext, targetLink, Toast.LENGTH_LONG).show()
                }
            }
            14 -> {
                val uri = target as File?
                val lDeviceCode = arg as MainActivity
                val tContext = extra as MainActivity
                // A null file passes share_link_unavailable to ToastHelper.show and returns before
                // any URI is built.
                if (uri == null) {
                    ToastHelper.show(tContext, R.string.share_link_unavailable, lDeviceCode, 1)
                    return
                }
                // The authority is the package name plus ".fileprovider" and must match the
                // FileProvider declared in the manifest. Otherwise getUriForFile throws
                // IllegalArgumentException, which is not caught here.
                val authority = "${tContext.getPackageName()}.fileprovider"
                val fileUri = FileProvider.getUriForFile(lDeviceCode, authority, uri)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, fileUri)
                    // The read grant lets the app picked in the chooser open the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    tContext.startActivity(
                        Intent.createChooser(shareIntent, tContext.getString(R.string.share_link_share))
                    )
                } catch (_: Exception) {
                }
            }
            15 -> {
                val self = target as MainActivity
                val updatesArr = arg as JSONArray?
                val deletedIds = extra as JSONArray?
                self.syncInProgress = true
                try {
                    // loadPlaylists must return a mutable list, because entries are removed and
                    // replaced in place.
                    val playlists = self.loadPlaylists()
                    val activeId = self.getActivePlaylistId()
                    var activeDeleted = false
                    var updatedActive: PlaylistProfile? = null

                    // 1. Process deletions first
                    val delCount = deletedIds?.length() ?: 0
                    // Deletions run first, so an update for an id deleted in the same sync finds
                    // no entry and is skipped.
                    for (i in 0 until delCount) {
                        val rawId = deletedIds!!.optString(i)
                        // Ids that are absent from the stored list are skipped.
                        val oldPlaylist = playlists.find { it.id == rawId } ?: continue

                        playlists.removeAll { it.id == rawId }
                        val dataKey = self.playlistDataKey(
                            rawId
                        )
                        // Clearing the stored data is launched on the IO dispatcher and not
                        // awaited, so it may still be running when the playlists are saved below.
                        self.lifecycleScope.launch(Dispatchers.IO) {
                            clearPlaylistData(self, dataKey)
                        }

                        val cacheFile = File(self.getFilesDir(), "cache_$rawId.json")
                        // The cache file is deleted synchronously; a missing file just makes
                        // delete return false.
                        cacheFile.delete()

                        if (oldPlaylist.id == activeId) {
                            activeDeleted = true
                        }
                    }

                    // 2. Process updates
                    val updCount = updatesArr?.length() ?: 0
                    for (i in 0 until updCount) {
                        // Entries that are not JSON objects, or whose uid matches no playlist, are
                        // skipped.
                        val updateObj = updatesArr!!.optJSONObject(i) ?: continue
                        val uid = updateObj.optString("uid")

                        val list = playlists
                        val index = list.indexOfFirst { it.id == uid }
                        if (index < 0) continue

                        val oldPlaylist = list[index]
                        // Each field missing from the update keeps its old value, so a partial
                        // update (a new name alone) changes only what it carries.
                        val newName = updateObj.optString("name", oldPlaylist.name)
                        val newMode = updateObj.optString("mode", oldPlaylist.mode)
                        val newM3u = updateObj.optString("m3u_url", oldPlaylist.m3uUrl)
                        val newXU = updateObj.optString("server", oldPlaylist.server)
                        val newXUs = updateObj.optString("user", oldPlaylist.user)
                        val newXUp = updateObj.optString("pass", oldPlaylist.pass)
                        val newXUpin = updateObj.optString("pin", oldPlaylist.pin)

                        val newPlaylist = oldPlaylist.copy(
                            name = newName,
                            mode = newMode,
                            m3uUrl = newM3u,
                            server = newXU,
                            user = newXUs,
                            pass = newXUp,
                            pin = newXUpin
                        )

                        // Only the source fields count here, so a change to name, mode or pin
                        // alone is saved but does not reset data. For example, an update carrying
                        // only "uid" and "name" leaves sourceChanged false, so even the active
                        // playlist is not reactivated.
                        val sourceChanged = newPlaylist.m3uUrl != oldPlaylist.m3uUrl ||
                                newPlaylist.server != oldPlaylist.server ||
                                newPlaylist.user != oldPlaylist.user ||
                                newPlaylist.pass != oldPlaylist.pass

                        // updatedList, list and playlists are the same object, so this assignment
                        // is what puts the change into the list saved below.
                        val updatedList = list
                        updatedList[index] = newPlaylist

                        if (sourceChanged) {
                            val dataKey = self.playlistDataKey(
                                uid
                            )
                            self.lifecycleScope.launch(Dispatchers.IO) {
                                resetPlaylistData(self, dataKey)
                            }

                            val cacheFile = File(self.getFilesDir(), "cache_$uid.json")
                            cacheFile.delete()

                            // The active playlist is remembered only when its source changed.
                            if (uid == activeId) {
                                updatedActive = newPlaylist
                            }
                        }
                    }

                    // Save back at the very end of memory operations
                    self.savePlaylists(playlists)

                    // 3. Post-sync UI/Cleanup actions
                    if (activeDeleted) {
                        // After the active playlist is deleted, the first remaining one becomes
                        // active, and if none remain no playlist is active. A deletion of the
                        // active playlist takes precedence over an update to it.
                        self.setActivePlaylistId(null)
                        self.clearLoadedContent()
                        playlists.firstOrNull()?.let {
                            self.setActivePlaylist(it)
                        }
                    } else if (updatedActive != null) {
                        self.setActivePlaylist(updatedActive)
                    }

                    // The adapter is refreshed after saving and activation, so it shows the merged
                    // list.
                    self.refreshPlaylistAdapter()
                } finally {
                    self.syncInProgress = false
                }
            }
            // Hands the ad playback states, keyed by period, and the timeline to the ad-insertion
            // media source.
            16 -> (target as ServerSideAdInsertionMediaSource).setAdPlaybackStates(
                arg as ImmutableMap<Any, AdPlaybackState>, extra  as Timeline)
            // Delegates one chaining step to transformFutureStep, passing the function, the output
            // future and the input future.
            17 -> transformFutureStep(target as AsyncFunction<Any?, Any?>, arg as SettableFuture<Any?>, extra as ListenableFuture<Any?>)
            // Delegates to runAndComplete with the future, the runnable and extra as the value.
            18 -> runAndComplete(target as SettableFuture<Any?>, arg as Runnable, extra)
            else -> (target as VideoRendererEventListener.EventDispatcher).inputFormatChanged(
                arg as Format, extra  as DecoderReuseEvaluation)
        }
    }
}
