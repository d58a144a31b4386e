/*
 * Decides, from a failed attempt's throwable, whether that attempt may be retried.
 */
package unnamed;

public interface RetryPolicy extends RetryBase {
  boolean isRetryable(Throwable attemptFailure);
}
