package unnamed;

/**
 * Guava's AbstractFuture.TrustedFuture, the base of the aggregate future state.
 */
public abstract class StateBase extends AbstractFuture {
}
