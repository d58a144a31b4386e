package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * androidx lifecycle's ProcessLifecycleOwner state: how many activities are started and resumed,
 * whether ON_PAUSE and ON_STOP were sent, and the registry they are sent to.
 */
public final class LifecycleTracker implements LifecycleOwner {
    public int startedCount;
    public int resumedCount;
    /**
     * Start true: with no activity started, ON_PAUSE and ON_STOP count as already sent.
     */
    public boolean paused = true;
    public boolean stopped = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}
