package unnamed;

/**
 * The type of object a TaggedWeakRef refers to weakly; it has no members.
 */
public interface WeakTarget {
}
