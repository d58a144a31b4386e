/*
 * Creates Handlers whose messages bypass synchronization barriers, choosing the creation route by
 * API level. The first access to HandlerFactory builds one for the main looper, wraps it in
 * MainHandlerContext and ignores any failure.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching {
            MainHandlerContext(createHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    // Builds an asynchronous Handler: Handler.createAsync on API 28+, otherwise the hidden async constructor.
    fun createHandler(mainLooper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, mainLooper) as Handler
        }
        val declaredConstructor: Constructor<Handler>
        try {
            declaredConstructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // If the hidden constructor is absent, the result is a plain Handler that posts
            // ordinary synchronous messages.
            return Handler(mainLooper)
        }
        // The arguments are the looper, no callback, and true for asynchronous messages.
        return declaredConstructor.newInstance(mainLooper, null, true)
    }
}
