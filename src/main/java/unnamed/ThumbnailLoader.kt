/*
 * Resolves a bitmap for a stream item through the activity's bitmapCache and falls back to
 * loadBackdrop on a miss, storing what it loads. Both paths finish on the main thread, passing a
 * possibly null bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbnailLoader(
    private val activity: MainActivity,
    private val item: StreamItem,
    private val key: String,
    private val imageView: ImageView,
    private val fallbackView: ImageView
) {

    // Cache ou download da imagem; se for retrato, gera tambem uma miniatura (largura <= 24) e atualiza as views na thread principal.
    suspend fun loadScaled() {
        // The icon is used only when backdropUrl returns null. A blank backdrop URL gives no
        // bitmap, with no icon fallback.
        val source = activity.backdropUrl(item) ?: item.iconUrl
        val bitmap = source
            ?.takeIf { it.isNotBlank() }
            ?.let { src ->
                activity.bitmapCache.get(src) ?: activity.loadBackdrop(src)?.also { activity.bitmapCache.put(src, it) }
            }
        // Square images and a null bitmap both count as not portrait.
        val portrait = bitmap?.run { width < height } ?: false
        val thumb = if (portrait && bitmap != null) {
            var current: Bitmap = bitmap
            // The size halves until the width is 24 or less: 400x600 becomes 200x300, 100x150,
            // 50x75, 25x37 and then 12x18.
            while (current.width > 24) {
                val w = maxOf(1, current.width / 2)
                val h = maxOf(1, current.height / 2)
                current = Bitmap.createScaledBitmap(current, w, h, true)
            }
            current
        } else null
        withContext(Dispatchers.Main) { activity.setPosterSource(key, bitmap, portrait, imageView, thumb, fallbackView) }
    }

    // Cache primeiro; chama loadBackdrop so em cache miss.
    suspend fun loadCached() {
        // Unlike loadScaled, this path has no icon fallback and no blank-URL filter.
        val source = activity.backdropUrl(item)
        val cached = source
            ?.let { src -> activity.bitmapCache.get(src) ?: activity.loadBackdrop(src)?.also { activity.bitmapCache.put(src, it) } }
        withContext(Dispatchers.Main) { activity.setBackdrop(key, cached, imageView, fallbackView) }
    }
}
