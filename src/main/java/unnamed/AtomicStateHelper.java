package unnamed;

/**
 * Guava's AggregateFutureState.AtomicHelper: how the aggregate state's fields are updated
 * atomically.
 */
public abstract class AtomicStateHelper {
}
