package unnamed;

/**
 * Kotlin's NoWhenBranchMatchedException, under the name the callers use.
 */
public final class UnexpectedStateException extends kotlin.NoWhenBranchMatchedException {
}
