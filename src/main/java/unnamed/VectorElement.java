package unnamed;

/**
 * androidx vectordrawable's VectorDrawableCompat.VObject: an element of a vector drawable's tree
 * (group, path or clip path).
 */
public abstract class VectorElement extends NestedScrollCallback {
}
