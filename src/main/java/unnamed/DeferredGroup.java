package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * kotlinx's AwaitAll: the deferreds awaited together, and how many of them have not completed yet.
 */
public final class DeferredGroup {
    public static final AtomicIntegerFieldUpdater<DeferredGroup> PENDING_COUNT = AtomicIntegerFieldUpdater.newUpdater(DeferredGroup.class, "notCompletedCount");

    public final DeferredJob[] deferreds;
    private volatile int notCompletedCount;

    public DeferredGroup(DeferredJob[] deferreds) {
        this.deferreds = deferreds;
        this.notCompletedCount = deferreds.length;
    }
}
