package unnamed;

/**
 * The base of the ArrayUtils holder, as in Kotlin's ArraysKt facade chain; it has no members.
 */
public abstract class BaseUtils {
}
