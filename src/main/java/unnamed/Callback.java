package unnamed;

/**
 * Marks a callback type (ThrowableCallback); it declares nothing of its own.
 */
public interface Callback {
}
