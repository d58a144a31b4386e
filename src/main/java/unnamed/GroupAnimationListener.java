/*
 * Gathers the start and end events of an AnimatorGroup's child animations into one start and one
 * end for the group's listener. The notified flag passes only the first start on. The count
 * reaches the number of child animators when the last child ends; the group listener then gets the
 * end, and the state is reset for another run.
 */
package unnamed;

/** Garantit que onStart de l'ensemble n'est appele qu'une fois et onEnd apres tous les enfants. */
public final class GroupAnimationListener extends CloseHelper {
    public boolean notified;
    public int count;
    public final AnimatorGroup owner;

    public GroupAnimationListener(AnimatorGroup owner) {
        super((byte) 20);
        this.owner = owner;
        this.notified = false;
        this.count = 0;
    }

    @Override
    public final void onEndOne() {
        this.count++;
        // The end is sent only when the count equals mAnimators.size(), so changing the number of
        // children mid-run changes when this fires.
        if (this.count == this.owner.mAnimators.size()) {
            GroupListener listener = this.owner.mListener;
            if (listener != null) {
                listener.onEndOne();
            }
            // The reset, which also clears the group's mStarted, lets the next start and end be
            // reported again.
            this.count = 0;
            this.notified = false;
            this.owner.mStarted = false;
        }
    }

    @Override
    public final void onStartOnce() {
        if (!this.notified) {
            this.notified = true;
            GroupListener listener = this.owner.mListener;
            if (listener != null) {
                listener.onStartOnce();
            }
        }
    }
}
