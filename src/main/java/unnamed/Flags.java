/*
 * Holds one shared integer constant, ZERO, equal to 0.
 */
package unnamed;

public abstract class Flags {
    public static final int ZERO = 0;
}
