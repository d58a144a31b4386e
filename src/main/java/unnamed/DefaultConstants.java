/*
 * Holds one static int constant, set to 0 in the static initializer.
 */
package unnamed;

public abstract class DefaultConstants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        DefaultConstants.class.getClassLoader();
    }
}
