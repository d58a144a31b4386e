package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx's Dispatchers.IO as a field, under the name the callers use.
 */
public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
}
