package unnamed;

/**
 * androidx core's Insets as the builders make them (of) and hand them to the platform (toPlatformInsets).
 */
public final class Insets extends InsetValues {
    public Insets(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    public static Insets of(int left, int top, int right, int bottom) {
        // Always a new instance; equal values are not cached.
        return new Insets(left, top, right, bottom);
    }

    public android.graphics.Insets toPlatformInsets() {
        // android.graphics.Insets exists only from API 29.
        return android.graphics.Insets.of(left, top, right, bottom);
    }
}
