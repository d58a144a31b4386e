/*
 * Abstract subclass whose only constructor passes null and false to FlaggedBase.
 */
package unnamed;

public abstract class FallbackBase extends FlaggedBase {

    protected FallbackBase() {
        super(null, false);
    }
}
