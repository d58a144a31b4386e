/*
 * Holds a value that is set once and shared by all threads. decide computes a candidate while the
 * value is undecided and tries to store it with a compare-and-swap through Unsafe at
 * consensusOffset. If another thread stored a value first, that one is used instead. onDecided
 * then gets the value that won, on every call.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

/** Fixe une seule valeur (par CAS sur _consensus), meme en concurrence, puis la transmet a onDecided. */
public abstract class WriteOnceValue {
    private volatile Object _consensus = SharedHelpers.UNDECIDED;

    public final Object decide(Object input) {
        Symbol undecided = SharedHelpers.UNDECIDED;
        Object decision = this._consensus;
        if (decision == undecided) {
            // compute can run on more than one thread at once, but only one result is ever stored.
            Symbol compute = compute(input);
            Object current = this._consensus;
            if (current == undecided) {
                while (true) {
                    // On a failed swap the loop retries only while the field still reads
                    // undecided. Once another value is in place, that value is taken.
                    if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, consensusOffset, undecided, compute)) {
                        current = compute;
                        break;
                    }
                    if (UnsafeAccess.UNSAFE.getObjectVolatile(this, consensusOffset) != undecided) {
                        current = this._consensus;
                        break;
                    }
                }
            }
            decision = current;
        }
        // onDecided runs on every call, including calls that find the value already decided, and
        // always gets the stored value.
        onDecided(input, decision);
        return decision;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('@');
        sb.append(CoroutineBuilders.hexAddress(this));
        return sb.toString();
    }

    public abstract Symbol compute(Object input);

    public abstract void onDecided(Object input, Object decision);

    /**
     * Memory offset of _consensus used by Unsafe. The string passed to getDeclaredField must match
     * the field name, or class setup fails with ExceptionInInitializerError.
     */
    public static final long consensusOffset;

    static {
        try {
            consensusOffset = UnsafeAccess.UNSAFE.objectFieldOffset(
                    WriteOnceValue.class.getDeclaredField("_consensus"));
        } catch (NoSuchFieldException t) {
            throw new ExceptionInInitializerError(t);
        }
    }

}
