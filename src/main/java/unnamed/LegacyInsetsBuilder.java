package unnamed;

/**
 * androidx core's WindowInsetsCompat.BuilderImpl20 started from existing insets (see
 * InsetsBuilderLegacyImpl).
 */
public final class LegacyInsetsBuilder extends InsetsBuilderLegacyImpl {
    /**
     * Only passes insets on; all building is in InsetsBuilderLegacyImpl.
     */
    public LegacyInsetsBuilder(WindowInsetsCompat insets) {
        super(insets);
    }
}
