package unnamed;

/**
 * androidx core's WindowInsetsCompat.BuilderImpl30, empty (the same builder as ContentHolder).
 */
public final class InsetsBuilderApi30Impl extends InsetsBuilderImpl {
}
