package unnamed;

/**
 * A single-method callback taking one argument and returning a result.
 */
public interface ActionCallback {
    Object invoke(Object obj);
}
