/*
 * Weak reference to a WeakTarget that carries a strongly held tag object.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaggedWeakRef extends WeakReference {
    public final Object tag;

    public TaggedWeakRef(WeakTarget target, Object obj) {
        super(target);
        this.tag = obj;
    }
}
