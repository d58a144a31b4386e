package unnamed;

/**
 * Thrown by a Cast media request that cannot be sent; its pending result then fails with status
 * 2100.
 */
public final class ResultException extends Exception {
}
