/*
 * Downloads one poster image for an ImageView and makes up to three attempts, waiting longer
 * before each retry, then hands either the decoded bitmap or a failure to the activity on the main
 * thread. The view's tag must still equal the URL for a result to be shown, because the view can
 * be rebound to another image while the download runs.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.example.fastplayer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.lang.Exception

// Baixa a capa (300, ou 260 se small), ate 3 tentativas; 403/404/410 ou decode falho sao definitivos.
// Confere a tag da view antes de comecar e antes de cada nova tentativa.
class ImageFetcher(
    private val imageView: ImageView,
    private val url: String,
    private val activity: MainActivity,
    private val small: Boolean,
    private val key: String
) {

    // Tentativas com backoff linear (1500 ms x tentativa).
    suspend fun fetch() {
        // A view already rebound before the first request gets neither a request nor a failure
        // callback.
        if (imageView.tag != url) return
        var attempt = 0
        while (true) {
            attempt++
            var permanent = false
            var bitmap: Bitmap? = null
            try {
                val req = Request.Builder()
                    .url(url)
                    .header("User-Agent", "VLC/3.0.18")
                    .build()
                // execute() blocks the calling thread, and use closes the response even when
                // decoding throws.
                activity.imageHttpClient.value.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) {
                        // Other error codes, such as 500, leave permanent false, so the request is
                        // retried.
                        permanent = resp.code == 404 || resp.code == 410 || resp.code == 403
                    } else {
                        val bytes = resp.body?.bytes()
                        val big = if (small) 260 else 300
                        bitmap = bytes?.let { MainActivity.decodeSampledBitmap(it, big, small) }
                        // A successful response with a missing or undecodable body is not retried.
                        permanent = bitmap == null
                    }
                }
            } catch (e: Exception) {
                // erro de rede: nova tentativa
            }
            val loaded = bitmap
            if (loaded != null) {
                withContext(Dispatchers.Main) {
                    if (imageView.tag == url) {
                        // The tag is checked again on the main thread, and the bitmap is dropped
                        // if the view now shows another URL.
                        activity.persistRefreshedPoster(key, loaded, imageView)
                    }
                }
                break
            }
            // For example, a 503 on every attempt waits 1500 ms, then 3000 ms, and the third miss
            // reports failure with permanent=false.
            if (permanent || attempt >= 3 || imageView.tag != url) {
                withContext(Dispatchers.Main) { activity.showImageFailure(imageView, url, permanent) }
                break
            }
            delay(1500L * attempt)
        }
    }
}
