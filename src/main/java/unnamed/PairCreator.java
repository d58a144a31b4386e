package unnamed;

/**
 * The creator of PairParcelable: ParcelCreator under the name PairParcelable uses.
 */
public final class PairCreator extends ParcelCreator {
    public PairCreator(byte kind) {
        // The kind picks PairParcelable in ParcelCreator, which uses 10 for it.
        super(kind);
    }
}
