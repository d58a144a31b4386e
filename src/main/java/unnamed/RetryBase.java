package unnamed;

/**
 * Base interface of RetryPolicy; it declares nothing of its own.
 */
public interface RetryBase {
}
