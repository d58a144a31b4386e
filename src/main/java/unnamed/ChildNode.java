package unnamed;

import kotlinx.coroutines.Job;

/**
 * kotlinx's ChildHandleNode: one child job in its parent's list of children.
 */
public final class ChildNode {
    public final Job job;
    /**
     * The following node in the parent's list of children.
     */
    public ChildNode next;

    public ChildNode(Job job) {
        this.job = job;
    }
}
