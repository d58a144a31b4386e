package unnamed

import com.example.fastplayer.MainActivity
import com.example.fastplayer.models.ContentType
import com.example.fastplayer.models.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Chargement des streams : cache d'abord, sinon telechargement puis sauvegarde en base.
class StreamLoader(
    private val activity: MainActivity,
    private val type: ContentType,
    private val query: String,
    private val filter: (String) -> Boolean,
    private val refresh: Boolean
) {

    // Charge la liste pour (type, query) : cache filtre, sinon serveur ; refresh resynchronise le catalogue.
    fun load(): List<StreamItem>? {
        var st = activity.loadCachedStreams(type, query, null, filter)?.first
        // An empty cached list counts as a miss, so the server is queried.
        if (st.isNullOrEmpty()) st = null
        // With refresh, only a cache hit is written to the catalog; a fetched list goes through
        // saveListToDb.
        if (st != null && refresh) activity.catalog.saveCatalog(type, query, st)
        if (st == null) {
            st = activity.fetchStreams(type, null, filter)
            // Empty results are never saved.
            if (st.isNotEmpty()) activity.saveListToDb(type, query, st)
        }
        return st
    }

    // Variante avec progression ; le resultat est remis a l'activity sur le thread principal.
    suspend fun loadWithIo() {
        val onProgress: (Int) -> Unit = { activity.showLoadingProgress(type, query, it) }
        val cached = activity.loadCachedStreams(type, query, onProgress)
        // Unlike load(), a non-null but empty cached list is used as is, and no fetch happens.
        val st = cached?.first ?: activity.fetchStreams(type, onProgress).also {
            if (it.isNotEmpty()) activity.saveListToDb(type, query, it)
        }
        withContext(Dispatchers.Main) {
            // cached is passed along as well, and it is null when loadCachedStreams found nothing.
            activity.persistLoadedStreams(query, st, type, filter, cached)
        }
    }
}
