package unnamed;

/**
 * The creator of ParcelableRecord: ParcelCreator under the name ParcelableRecord uses.
 */
public final class RecordCreator extends ParcelCreator {
    public RecordCreator(byte kind) {
        // kind is passed on unchanged, and ParcelCreator acts on it.
        super(kind);
    }
}
