/*
 * Fetches a JSON version document from the configured server and compares its versionCode with
 * 305. A higher code passes the release details to the activity. Otherwise, only a manual check
 * reports a status, so automatic checks stay silent unless there is an update.
 */
package unnamed

import android.util.Log
import com.example.fastplayer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

// Checa update (version.php) e avisa a activity do resultado.
class UpdateChecker(
    private val activity: MainActivity,
    private val manual: Boolean
) {

    // Consulta version.php : se versionCode remoto > 305, propoe o download.
    suspend fun check() {
        try {
            // The same base serves both the request and relative download paths.
            val base = activity.serverConfig.baseUrl() + "/fastplayer_license"
            val body = activity.executeRequest(
                Request.Builder()
                    .url("$base/version.php")
                    .header("User-Agent", "VLC/3.0.18")
                    .build()
            ).use { r -> if (r.isSuccessful) JSONObject(r.body?.string().orEmpty()) else null }
            // A non-2xx response yields null here and gives status 2.
            if (body == null) {
                if (manual) withContext(Dispatchers.Main) { activity.setCachedStatus("updates", 2) }
                return
            }
            // A missing versionCode defaults to 0, which counts as no update.
            if (body.optInt("versionCode", 0) <= 305) {
                if (manual) withContext(Dispatchers.Main) { activity.setCachedStatus("updates", 0) }
                return
            }
            val versionName = body.optString("versionName", "")
            val sizeMo = body.optString("sizeMo", "")
            // The default dl.php becomes "$base/dl.php", and any value starting with http is kept
            // as an absolute URL.
            val rel = body.optString("url", "dl.php").let { if (it.startsWith("http")) it else "$base/$it" }
            withContext(Dispatchers.Main) { activity.persistReleaseDownload(versionName, sizeMo, rel) }
        } catch (e: Exception) {
            // Network errors land here, and so do unparsable bodies, since JSONObject throws on
            // invalid text, including an empty body.
            Log.w("FastPlayer", "Verification de mise a jour impossible", e)
            if (manual) withContext(Dispatchers.Main) { activity.setCachedStatus("updates", 1) }
        }
    }
}
