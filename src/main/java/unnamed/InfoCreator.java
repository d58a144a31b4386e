package unnamed;

/**
 * The creator of VideoInfo: ParcelCreator under the name VideoInfo uses.
 */
public final class InfoCreator extends ParcelCreator {
    /**
     * kind is passed to ParcelCreator unchanged.
     */
    public InfoCreator(byte kind) {
        super(kind);
    }
}
