/*
 * Base callback whose two hooks both return false unless overridden.
 */
package unnamed;

public abstract class NestedScrollCallback {
    public boolean canScrollVertically() {
        return false;
    }

    public boolean onPreScroll(int[] iArr) {
        return false;
    }
}
