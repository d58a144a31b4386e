package unnamed;

/**
 * A callback taking one boolean.
 */
public interface BindingCallback {
    /**
     * One abstract method, so a lambda can implement it.
     */
    void invoke(boolean value);
}
