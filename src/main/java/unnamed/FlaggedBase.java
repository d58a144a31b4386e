package unnamed;

/**
 * Base class of FallbackBase, built from a value and a flag; nothing reads either in this tree.
 */
public abstract class FlaggedBase {
    /**
     * Both arguments are dropped, so a subclass cannot read value or flag back from here.
     */
    protected FlaggedBase(Object value, boolean flag) {
    }
}
