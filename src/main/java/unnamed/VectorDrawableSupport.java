/*
 * Default tint mode: SRC_IN draws the tint only where the drawable has coverage.
 */
package unnamed;

import android.graphics.PorterDuff;

/**
 * androidx vectordrawable's VectorDrawableCompat.DEFAULT_TINT_MODE.
 */
public final class VectorDrawableSupport {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
}
