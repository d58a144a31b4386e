package unnamed;

/**
 * Guava's AggregateFutureState.SynchronizedAtomicHelper: the fallback that updates the fields under
 * the state's lock.
 */
public final class UnsafeHelper extends AtomicStateHelper {
}
