package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx's Dispatchers as fields: main is Dispatchers.Main, io Dispatchers.IO and background
 * Dispatchers.Default.
 */
public final class AppDispatchers {
    public static final CoroutineDispatcher main = kotlinx.coroutines.Dispatchers.getMain();
    public static final CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();
    public static final CoroutineDispatcher background = kotlinx.coroutines.Dispatchers.getDefault();
}
