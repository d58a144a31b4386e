package unnamed;

import android.graphics.Shader;

/**
 * androidx core's ComplexColorCompat as a vector path paints with it: a shader (gradient) or,
 * without one, a plain color; color 0 and no shader paint nothing.
 */
public final class PaintColor {
    /**
     * Null for a plain color; then color alone decides what is painted.
     */
    public final Shader shader;
    public final int color;

    public PaintColor(Shader shader, int color) {
        this.shader = shader;
        this.color = color;
    }
}
