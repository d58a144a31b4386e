/*
 * Creates a six-digit restore code, uploads the encrypted app backup under it, then hands the code
 * and its expiry, or null on failure, to SaveCodeTask on the main thread. The class also sets the
 * activity's fullscreen flag together with its replay button, and shows the current year in a text
 * view through ViewUpdater.
 */
package unnamed

import android.util.Log
import android.widget.TextView
import com.example.fastplayer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Calendar
import java.util.Locale

class CodeSaver(
    private val activity: MainActivity,
    private val view: TextView?,
) {
    suspend fun saveCode() {
        val tag = activity.backupAppTag
        val savedCode = try {
            val appContext = activity.applicationContext
            val data = BackupManager.backup(appContext, tag)

            var saved: Pair<String, Long>? = null
            // Up to six random codes are tried while the server reports a collision
            for (i in 1..6) {
                // The bound is 0xF423F + 1, so values run from 0 up to 0xF423F, and %06d pads them
                // to six digits; a drawn 42 becomes 000042.
                val code = String.format(
                    Locale.US, "%06d",
                    SecureRandom().nextInt(0xF423F.plus(1))
                )

                // The entry id is derived from the tag and the code, so the same code under the
                // same tag always yields the same id. The loop treats an "exists" error as such a
                // clash and draws again.
                val entryId = BackupManager.sha256Hex(tag, "code", code)
                val encrypted = BackupManager.encrypt(code, data)
                val payload = JSONObject().apply {
                    put("action", "save")
                    put("kind", "code")
                    put("id", entryId)
                    put("data", encrypted)
                }

                val response = activity.uploadBackup(payload)
                if (response != null && response.optBoolean("ok")) {
                    saved = Pair(code, response.optLong("expires"))
                    break
                } else if (response == null || response.optString("error") != "exists") {
                    break
                }
            }
            saved
        } catch (exception: Exception) {
            Log.e("FastPlayer", "Sauvegarde impossible", exception)
            null
        }
        withContext(Dispatchers.Main) { SaveCodeTask(savedCode, activity, 1).execute() }
    }

    fun setFullscreen(value: Boolean) {
        activity.isFullscreen = value
        activity.toggleReplayButton(value)
    }

    suspend fun loadYear() {
        val currentYear = try {
            Calendar.getInstance().get(Calendar.YEAR)
        } catch (exception: Exception) {
            // Falls back to a fixed year if the calendar lookup throws.
            2026
        }
        withContext(Dispatchers.Main) { ViewUpdater(view, currentYear, 0).execute() }
    }
}
