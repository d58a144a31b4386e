package unnamed;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

/**
 * The androidx ArraySet of weak references to the live AppLocales delegates.
 */
public final class RefArraySet {
    /**
     * The set holds weak references, so a delegate can be collected without first being removed
     * from the set.
     */
    public final ArraySet<WeakReference<AppLocales>> set = new ArraySet<>();
}
