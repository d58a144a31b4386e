/*
 * Keeps a named path as an array of PathNode. The copy constructor and setPathData use
 * PathDataUtils.deepCopy, so this state owns its own nodes. When new data has the same shape as
 * the current data, setPathData overwrites the values in the existing nodes instead of allocating
 * new ones.
 */
package unnamed;

public abstract class PathDataState extends VectorElement {
    public PathNode[] pathData = null;
    public String pathName;
    public int flags = 0;

    public PathDataState() {
    }

    /**
     * Copies the name and takes a deep copy of the nodes, so changes to one object do not show in
     * the other.
     */
    public PathDataState(PathDataState pathDataState) {
        this.pathName = pathDataState.pathName;
        this.pathData = PathDataUtils.deepCopy(pathDataState.pathData);
    }

    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * If both arrays are non-null, have the same length and match node by node in type and
     * parameter count, the values are copied into the existing node objects. For example, [M(2
     * params), L(2)] replaced by another [M(2), L(2)] is updated in place. Any mismatch, such as
     * [M(2), C(6)], or a null on either side falls back to a deep copy of newData.
     */
    public void setPathData(PathNode[] newData) {
        int i = 0;
        boolean matches = false;
        if (!(this.pathData == null || newData == null)) {
            int length = this.pathData.length;
            int length2 = newData.length;
            if (length == length2) {
                // Meme structure (types et nombre de parametres) : copie en place.
                int i2 = 0;
                while (true) {
                    if (i2 >= this.pathData.length) {
                        matches = true;
                        break;
                    } else if (this.pathData[i2].type != newData[i2].type || this.pathData[i2].params.length != newData[i2].params.length) {
                        break;
                    } else {
                        i2++;
                    }
                }
                if (matches) {
                    while (i < length2) {
                        this.pathData[i].type = newData[i].type;
                        for (int i3 = 0; i3 < newData[i].params.length; i3++) {
                            this.pathData[i].params[i3] = newData[i].params[i3];
                        }
                        i++;
                    }
                    return;
                }
                this.pathData = PathDataUtils.deepCopy(newData);
                return;
            }
        }
        this.pathData = PathDataUtils.deepCopy(newData);
    }
}
