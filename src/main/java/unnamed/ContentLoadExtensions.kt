/*
 * Extension functions on MainActivity that take catalog and sync results from background work back
 * to the main thread, and react when a playlist load fails. The cache and sync readers run their
 * query off the main thread and then pass the result to a task object run through
 * withContext(Dispatchers.Main). The failure handler reads the error reason and picks one path:
 * stay silent, reopen the playlist form, delete the playlist's cache file after an authentication
 * failure, or navigate away. Each path except the silent one ends in a dialog. The stream display
 * helper stores a category's list and then refreshes what is shown.
 */
package unnamed

import android.os.Process
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.StreamItem
import com.fastplayer.tv.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Thread priority is lowered only around the catalog query and set back to default before the
 * switch to Main. A query that throws yields null items instead of an exception, so
 * PlaylistSaveTask still runs and receives null.
 */
internal suspend fun MainActivity.loadContentFromCache(key: String, type: ContentType, categoryId: String?) { android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); val items = try { getCatalog().streamsFor(type, categoryId) } catch (_: Exception) { null }; android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT); withContext(Dispatchers.Main, PlaylistSaveTask(this, key, items, categoryId, type, null, 0)) }
// A failed refresh is only logged when the server is busy or the error is neither a connection nor an authentication failure.
internal fun MainActivity.handleLoadFailure(error: LoadError, isRefresh: Boolean, pending: PlaylistEntry?, playlistId: String) { val reason = error.reason; val categories = allCategoryItems; loadingView?.visibility = View.GONE; val busy = MainActivity.isServerBusy(reason); val connectFailed = MainActivity.isConnectionFailure(reason); if (isRefresh && pending == null && (busy || !connectFailed && !MainActivity.isAuthFailure(reason))) { Log.w("FastPlayer", "Actualisation ignoree (serveur occupe) : $reason") } else { if (pending != null) { showPlaylistForm(playlistId, pending) } else if (MainActivity.isAuthFailure(reason)) { val sourceKey = keyForPlaylist(playlistId); File(filesDir, "cache_$playlistId.json").delete(); if (currentPlaylistId() != playlistId) { lifecycleScope.launch(Dispatchers.IO, block = PlaylistCacheTask(this, sourceKey, null, 7)) } else { stopPlayback(); resetSelection(); activeCategory = null; categories.clear(); streamsByCategory.clear(); categoryCache.clear(); streamCache.clear(); lifecycleScope.launch(Dispatchers.IO, block = PlaylistCacheTask(this, sourceKey, null, 8)); updateHeader(); showPlaylistScreen() } } else if (!isRefresh) { if (categories.isNotEmpty()) { navigateTo(Screen.HOME) } else { showPlaylistScreen() } }; val dialog = AlertDialog.Builder(this).setTitle(getString(if (connectFailed) R.string.connect_failed_title else if (busy) R.string.server_busy_title else R.string.auth_refused_title)).setMessage(getString(if (connectFailed) R.string.connect_failed_msg else if (busy) R.string.server_busy_msg else R.string.auth_refused_msg, reason) + (if (pending != null) "\n\n" + getString(R.string.playlist_not_saved) else "")).setPositiveButton("OK", null).setCancelable(true).create(); presentDialog(dialog) } }
/**
 * The map entry for category.id is overwritten, so a repeated call keeps only the latest list.
 * applyFilter("") runs after currentStreams is replaced, which clears any earlier filter. This
 * function changes a view's visibility, so it belongs on the main thread.
 */
internal fun MainActivity.showCategoryStreams(category: CategoryItem, streams: List<StreamItem>, focus: Boolean, streamId: String) { loadingView?.visibility = View.GONE; streamsByCategory[category.id] = streams; currentStreams.clear(); currentStreams.addAll(streams); applyFilter(""); if (focus) { focusStream(streamId) } else { showStreams() } }
/**
 * Only the first component of the pair from readSyncState is used; the remaining work happens in
 * SyncApplyTask on the main thread.
 */
internal suspend fun MainActivity.applySyncState(request: SyncRequest, adapter: SyncAdapter, callback: SyncCallback) { val data = readSyncState().first; withContext(Dispatchers.Main, SyncApplyTask(0, this, request, adapter, data, callback, null)) }
