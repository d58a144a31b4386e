package unnamed;

import android.content.Context;

import androidx.core.app.AppLocalesStorageHelper;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Statics merged into one holder: kotlinx's ThreadContextKt (a coroutine's thread-context elements
 * set on the current thread and restored) and AppCompat's stored app locales.
 */
public final class ViewModelScope {
    /**
     * The state updateContext returns when the context has no thread-context element.
     */
    public static final Symbol NO_CONTEXT = ThreadContextKt.NO_THREAD_ELEMENTS;

    /**
     * Sets the context's thread-context elements on the current thread; returns what restoreContext
     * needs to put the old values back.
     */
    public static Object updateContext(CoroutineContext context, Object countOrElement) {
        // Each call must be paired with restoreContext on the same thread, passing it the value
        // this call returns.
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restoreContext(CoroutineContext context, Object oldState) {
        // oldState must be the value updateContext returned; NO_CONTEXT means there are no
        // elements to restore.
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    /**
     * The language tags AppCompat stored for the app (an empty string when none were stored).
     */
    public static String defaultLocaleTag(Context context) {
        return AppLocalesStorageHelper.readLocales(context);
    }
}
