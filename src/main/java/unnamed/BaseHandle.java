package unnamed;

import kotlinx.coroutines.DisposableHandle;

/**
 * kotlinx's DisposableHandle, under the name TaskHandle extends.
 */
public interface BaseHandle extends DisposableHandle {
}
