/*
 * An immutable value of four pixel sizes, compared by all four edges.
 */
package unnamed;

/**
 * androidx core's Insets: four edge sizes in pixels.
 */
public class InsetValues {
    public static final InsetValues NONE = new InsetValues(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so an Insets and an InsetValues with the same edges compare equal.
        if (!(o instanceof InsetValues)) {
            return false;
        }
        InsetValues that = (InsetValues) o;
        return left == that.left && top == that.top && right == that.right && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3, 4) gives ((31 + 2) * 31 + 3) * 31 + 4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
