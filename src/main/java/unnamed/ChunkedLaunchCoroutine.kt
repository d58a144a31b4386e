/*
 * Calls activity.seriesInfoJob for each number in result in concurrent pairs, waiting for each
 * pair to finish before the next one starts.
 */
package unnamed

import com.example.fastplayer.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun chunkedLaunch (result:List<Number>, main:Job?, list:MutableList<*>, activity:MainActivity) {
    coroutineScope {
        val listChunk = result.chunked(2)

        for (chunk in listChunk) {
            // A null main never stops the loop, while a cancelled main skips every remaining pair.
            if (main==null||main.isActive) {
                chunk.map { async {  activity.seriesInfoJob(list,it.toInt(),main) } }.awaitAll()
            }
        }
    }
}
