/*
 * InsetsBuilderImpl that adds nothing, built either empty or from existing window insets.
 */
package unnamed;

public final class ContentHolder extends InsetsBuilderImpl {
    public ContentHolder() {
    }

    public ContentHolder(WindowInsetsCompat insets) {
        super(insets);
    }
}
