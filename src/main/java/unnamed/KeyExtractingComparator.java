/*
 * Orders objects by a derived key. Each side is passed through keyExtractor, and the two keys are
 * compared by the wrapped ValueComparator, so the sign of the result is exactly that comparator's.
 * Equality and hash code depend on both parts, and toString renders as
 * comparator.onResultOf(extractor).
 */
package unnamed;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.Arrays;

public final class KeyExtractingComparator extends ValueComparator implements Serializable {
    public final Function keyExtractor;
    public final ValueComparator comparator;

    public KeyExtractingComparator(Function keyExtractor, ValueComparator comparator) {
        super(0);
        this.keyExtractor = keyExtractor;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Each call applies the extractor twice, once per side, so an extractor with side effects
        // or heavy work pays that cost on every comparison.
        return this.comparator.compare(this.keyExtractor.apply(left), this.keyExtractor.apply(right));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof KeyExtractingComparator)) {
            return false;
        }
        KeyExtractingComparator that = (KeyExtractingComparator) object;
        // Two instances are equal only when both their extractors and their comparators are equal,
        // which matches a hashCode built from the same two objects.
        return this.keyExtractor.equals(that.keyExtractor) && this.comparator.equals(that.comparator);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyExtractor, this.comparator});
    }

    @Override
    public final String toString() {
        return this.comparator + ".onResultOf(" + this.keyExtractor + ")";
    }
}
