package unnamed;

import android.graphics.drawable.Drawable;

/**
 * androidx vectordrawable's VectorDrawableCommon: a drawable that may hand all its work to a
 * platform VectorDrawable (delegate).
 */
public abstract class VectorDrawableBase extends Drawable {
    /**
     * Null until set; every forwarding subclass needs it set before use.
     */
    public Drawable delegate;
}
