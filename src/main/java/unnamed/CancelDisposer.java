package unnamed;

/**
 * kotlinx's AwaitAll.DisposeHandlersOnCancel: takes every node's completion handler off its job.
 */
public final class CancelDisposer {
    private final JoinAllNode[] nodes;

    public CancelDisposer(JoinAllNode[] nodes) {
        this.nodes = nodes;
    }

    public final void disposeAll() {
        for (JoinAllNode node : this.nodes) {
            // Each handle is disposed in turn; an exception from one stops the rest.
            node.handle.dispose();
        }
    }
}
