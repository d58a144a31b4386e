package unnamed;

import kotlinx.coroutines.DisposableHandle;

/**
 * Declares nothing of its own; it only gives DisposableHandle a distinct type.
 */
public interface TaskHandle extends DisposableHandle {
}
