/*
 * Background loaders that fetch stream lists, decrypt a cached payload held on the server, build a
 * candidate channel list and count streams. Each one ends by handing its result to a task run on
 * Dispatchers.Main. Category loading first filters the full content list and only makes a
 * per-category request when that gives nothing. Cache fetching decrypts with an AES key derived
 * from the password. Channel building fills profileList once and reuses it on later calls.
 * Counting posts a result only when the query succeeds.
 */
package unnamed

import android.content.Context
import android.os.Process
import android.util.Base64
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.CategoryItem
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.StreamItem
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * takeIf turns an empty match into null. For example, if the server returns 500 items and none
 * carry cat.id, filtered is null and the per-category request supplies the streams. Both filtered
 * and allFromServer are passed on next to streams.
 */
internal suspend fun MainActivity.loadCategoryStreams(cat: com.example.fastplayer.models.CategoryItem, baseUrl: String, user: String, pass: String) { val ft = cat.type; val allFromServer = fetchContentWithDefaults(ft, activeSource())?.first; val filtered = allFromServer?.filter { it.categoryId == cat.id }?.takeIf { it.isNotEmpty() }; val streams = filtered ?: fetchStreamsForCategory(baseUrl, user, pass, cat.id, cat.type, null, null); withContext(Dispatchers.Main, PlaylistSaveTask(this, filtered, allFromServer, cat, streams, null, 3)) }
// The cached payload holds a 16-byte salt, a 12-byte IV and then the AES-GCM ciphertext.
internal suspend fun MainActivity.fetchStreamCache(kind: String, cat: String, pw: String, callback: (() -> Any?)?) { val payload = JSONObject().apply { put("action","get"); put("kind",kind); put("id",cat) }; val json = uploadBackup(payload); var bytes: ByteArray? = null; val data = json?.takeIf { it.optBoolean("ok") }?.optString("data"); if (data != null) try { val raw = Base64.decode(data, Base64.DEFAULT); val salt = raw.copyOfRange(0, 16); val iv = raw.copyOfRange(16, 28); val ckey = BackupManager.deriveAesKey(pw, salt); val cip = Cipher.getInstance("AES/GCM/NoPadding"); cip.init(Cipher.DECRYPT_MODE, ckey, GCMParameterSpec(128, iv)); bytes = cip.doFinal(raw.copyOfRange(28, raw.size)) } catch (_: Exception) {}; withContext(Dispatchers.Main, PlaylistSaveTask(bytes, callback, json, this, kind, null)) }
/**
 * When profileList is null it is built from allStreams, keyed "type|id". In XTREAM mode, with a
 * non-empty user and password, server streams for LIVE, MOVIE and SERIES are added with
 * putIfAbsent, so entries from allStreams win. Candidates must have an id in cats, must not be in
 * selection and must not have a locked type. They are then sorted by name and capped at 80; with
 * 200 matches, the first 80 alphabetically remain.
 */
internal suspend fun MainActivity.buildPlaylistStreams(allStreams: ArrayList<StreamItem>, cats: Set<String>, selection: ArrayList<StreamItem>, user: String) { val pid = profileList ?: run { val ss = allStreams.associateBy { "${it.type}|${it.id}" }.toMutableMap(); getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE).apply { if ((getString("pref_mode","")?:"") == "XTREAM") { val e = MainActivity.normalizeUrl(getString("pref_xtream_server","")?:""); val u = getString("pref_xtream_user","")?:""; val p = getString("pref_xtream_pass","")?:""; if (u.isNotEmpty() && p.isNotEmpty()) listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES).forEach { t -> fetchStreamsForCategory(e, u, p, "", t, null, null).forEach { ss.putIfAbsent("${it.type}|${it.id}", it) } } } }; ss.values.toList().also { profileList = it } }; val chans = pid.asSequence().filter { cats.contains(it.id) }.filter { it !in selection && !isCategoryLocked(it.type) }.toList().sortedBy { it.name }.take(80); withContext(Dispatchers.Main, ChannelLoadCoroutine(chans, this, user, null, 0)) }
/**
 * Only LIVE streams with the given ids are counted. If the query throws, n is null and nothing is
 * posted to the main thread, so no update follows.
 */
internal suspend fun MainActivity.countStreams(user: String, id: Set<String>, title: String, cat: CategoryItem) { android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); val n = try { getCatalog().countStreams(user,ContentType.LIVE,null as List<String>?,id) } catch (_: Exception) { null }; android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT); if (n != null) withContext(Dispatchers.Main, PlaylistSaveTask(this, title, n, user, cat, null, 6)) }
