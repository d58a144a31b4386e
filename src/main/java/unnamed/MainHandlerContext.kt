package unnamed

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * kotlinx-coroutines-android's HandlerContext(handler, invokeImmediately), under the name
 * HandlerFactory uses: the dispatcher that posts to the handler, made by the library's public API.
 */
fun MainHandlerContext(handler: Handler, invokeImmediately: Boolean): HandlerDispatcher {
    val dispatcher = handler.asCoroutineDispatcher()
    // With invokeImmediately, work already on the handler's thread runs at once instead of being
    // posted.
    return if (invokeImmediately) dispatcher.immediate else dispatcher
}
