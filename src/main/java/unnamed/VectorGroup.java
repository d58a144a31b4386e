/*
 * Holds a group's transform and its ordered children, and can deep-copy a whole subtree. The copy
 * constructor recurses into child groups, copies full and clip paths through their own copy
 * constructors, and stops with IllegalStateException on any other child type; each named group or
 * path of the copy is put into targets as it is made.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * androidx vectordrawable's VectorDrawableCompat.VGroup: a transformed group of paths and groups.
 */
public final class VectorGroup extends VectorElement {
    public final Matrix localMatrix;
    /**
     * Not copied: a copy starts with a fresh matrix here, while the local matrix is copied.
     */
    public final Matrix stackedMatrix = new Matrix();
    public final ArrayList<NestedScrollCallback> children = new ArrayList<>();
    public String groupName;

    public VectorGroup() {
        this.localMatrix = new Matrix();
    }

    /** Deep copy; every named element of the copy is registered in targets. */
    public VectorGroup(VectorGroup copy, TargetNameMap targets) {
        this.localMatrix = new Matrix(copy.localMatrix);
        this.groupName = copy.groupName;
        if (this.groupName != null) {
            targets.put(this.groupName, this);
        }
        for (NestedScrollCallback child : copy.children) {
            if (child instanceof VectorGroup) {
                this.children.add(new VectorGroup((VectorGroup) child, targets));
                continue;
            }
            PathDataState path;
            if (child instanceof FullPath) {
                path = new FullPath((FullPath) child);
            } else if (child instanceof ClipPath) {
                path = new ClipPath((ClipPath) child);
            } else {
                throw new IllegalStateException("Unknown object in the tree!");
            }
            // Paths are appended in the source's order, between the groups copied around them.
            this.children.add(path);
            if (path.pathName != null) {
                targets.put(path.pathName, path);
            }
        }
    }
}
