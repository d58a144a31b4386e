package unnamed;

/**
 * androidx vectordrawable's VectorDrawableCompat.VClipPath: a path that clips its group.
 */
public final class ClipPath extends PathDataState {
    public ClipPath() {
    }

    public ClipPath(ClipPath copy) {
        super(copy);
        // Copies the clip flags along with the path data.
        this.flags = copy.flags;
    }
}
