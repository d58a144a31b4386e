package unnamed;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * androidx core's PathParser.PathDataNode: one path command (type) and its numbers (params).
 */
public final class PathNode {
    public char type;
    public final float[] params;

    /**
     * params is kept as given, not copied.
     */
    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode node) {
        this.type = node.type;
        // Cloned, so changing the copy's numbers leaves the source node alone.
        this.params = node.params.clone();
    }

    /** Replaces path with the one the nodes describe, drawn by androidx core's PathParser. */
    public static void toPath(PathNode[] nodes, Path path) {
        // Rebuilds path text for PathParser; e.g. type 'M' with params {1.0, 2.0} gives "M1.0,2.0
        // ".
        StringBuilder data = new StringBuilder();
        for (PathNode node : nodes) {
            data.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                data.append(i == 0 ? "" : ",").append(node.params[i]);
            }
            data.append(' ');
        }
        PathParser.nodesToPath(PathParser.createNodesFromPathData(data.toString()), path);
    }
}
