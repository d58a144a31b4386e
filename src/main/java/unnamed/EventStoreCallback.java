package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Data transport's SynchronizationGuard.CriticalSection whose work is storing an event
 * (StyleSelectListener.persistEvent).
 */
public interface EventStoreCallback extends SynchronizationGuard.CriticalSection {
    Object persistEvent();

    @Override
    default Object execute() {
        // The guard runs execute, so implementers only provide persistEvent.
        return persistEvent();
    }
}
