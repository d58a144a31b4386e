/*
 * Holds a call handler, an index and a client payload, each set once at construction.
 */
package unnamed;

public final class IndexedResult {
    public final ClientCallHandler source;
    public final int index;
    public final ApiClientBase payload;

    public IndexedResult(final ClientCallHandler source, final int index, final ApiClientBase payload) {
        this.source = source;
        this.index = index;
        this.payload = payload;
    }
}
