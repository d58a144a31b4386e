package unnamed;

/**
 * The creator of ParcelableStatusData: ParcelCreator under the name ParcelableStatusData uses.
 */
public final class ParcelableStatusDataCreator extends ParcelCreator {
    /**
     * kind is passed to ParcelCreator unchanged; this class adds nothing else.
     */
    public ParcelableStatusDataCreator(byte kind) {
        super(kind);
    }
}
