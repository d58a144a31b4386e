/*
 * Copies an array of path nodes so that each copy owns a fresh params array; null in gives null
 * out.
 */
package unnamed;

/**
 * androidx core's PathParser.deepCopyNodes.
 */
public final class PathDataUtils {
    public static PathNode[] deepCopy(PathNode[] nodes) {
        if (nodes == null) {
            return null;
        }
        PathNode[] copy = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy[i] = new PathNode(nodes[i]);
        }
        return copy;
    }
}
