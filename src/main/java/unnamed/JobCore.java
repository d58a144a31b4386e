package unnamed;

/**
 * kotlinx's JobSupport as its child-completion handler uses it: the next child after a node, the
 * final result made from the finishing state, and completing with it.
 */
public abstract class JobCore {
    /**
     * The child after node in its parent's list, or null after the last one.
     */
    public static ChildNode nextSibling(ChildNode node) {
        // Reads only next, which is null after the last child with no wrap-around.
        return node.next;
    }

    public abstract Object resultFor(ResultProvider state, Object proposedUpdate);

    public abstract void completeWith(Object finalState);
}
