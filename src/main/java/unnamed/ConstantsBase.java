/*
 * Abstract component base declaring a public static DEFAULT_VALUE constant set to 0.
 */
package unnamed;

public abstract class ConstantsBase extends BaseComponent implements ComponentContract {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
