package unnamed;

/**
 * Kotlin's Function0 (invoke()), under the name the callers use: the same type as Action.
 */
public interface Producer extends Action {
}
