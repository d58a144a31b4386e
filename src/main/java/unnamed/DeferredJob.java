package unnamed;

import kotlinx.coroutines.JobSupport;

/**
 * kotlinx's Deferred as a JobSupport: getState is the job's state (Incomplete while it runs,
 * CompletedExceptionally when it failed, else its value).
 */
public class DeferredJob extends JobSupport {
    public DeferredJob(boolean active) {
        super(active);
    }

    public final Object getState() {
        return getState$kotlinx_coroutines_core();
    }
}
