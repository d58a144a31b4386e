package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx's Dispatchers as fields: IO is Dispatchers.IO and b Dispatchers.Default.
 */
public final class zn {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
    public static final CoroutineDispatcher b = kotlinx.coroutines.Dispatchers.getDefault();
}
