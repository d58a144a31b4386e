/*
 * Declares DEFAULT_MODE, an int constant set to 0 when the class loads.
 */
package unnamed;

public abstract class PlaybackConstants extends BaseConfig {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
