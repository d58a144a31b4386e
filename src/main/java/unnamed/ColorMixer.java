package unnamed;

/**
 * androidx ColorUtils.blendARGB, under the name the caller uses.
 */
public final class ColorMixer {
    /**
     * Mixes color with other; ratio 0 gives color, 1 gives other.
     */
    public static int blend(float ratio, Integer color, int other) {
        return androidx.core.graphics.ColorUtils.blendARGB(color.intValue(), other, ratio);
    }
}
