package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Guava's AggregateFutureState.SafeAtomicHelper: field updaters for the seen-exceptions set and the
 * remaining count.
 */
public final class FieldUpdaterHelper extends AtomicStateHelper {
    /**
     * Updaters change fields in place without a lock; each must target a volatile field of the
     * state's class.
     */
    public final AtomicReferenceFieldUpdater seenExceptions;
    public final AtomicIntegerFieldUpdater remaining;

    public FieldUpdaterHelper(AtomicReferenceFieldUpdater seenExceptions, AtomicIntegerFieldUpdater remaining) {
        this.seenExceptions = seenExceptions;
        this.remaining = remaining;
    }
}
