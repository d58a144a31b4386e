package unnamed;

import android.graphics.Typeface;

/**
 * androidx core's FontRequestWorker.TypefaceResult: a typeface, or the code saying why there is
 * none (0 when there is one).
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    /**
     * A result other than 0 means there is no typeface, so typeface is always null here.
     */
    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
