package unnamed;

/**
 * Kotlin's statics shared by several callers, merged into one holder.
 */
public final class SharedHelpers {
    /**
     * kotlinx's NO_DECISION symbol: the consensus of an atomic operation not decided yet.
     */
    public static final kotlinx.coroutines.internal.Symbol UNDECIDED = new kotlinx.coroutines.internal.Symbol("NO_DECISION");
}
