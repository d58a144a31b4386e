package unnamed;

/**
 * kotlinx's consensus marker: the value a WriteOnceValue holds until it is decided.
 */
public final class SharedHelpers {
    /**
     * kotlinx's NO_DECISION symbol: the consensus of an atomic operation not decided yet.
     */
    public static final kotlinx.coroutines.internal.Symbol UNDECIDED = new kotlinx.coroutines.internal.Symbol("NO_DECISION");
}
