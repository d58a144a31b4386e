/*
 * Sorts CategoryItem objects by a primary comparator and breaks its ties by each item's score in a
 * JSON object, keyed by item id, where a missing id counts as 0.
 */
package unnamed;

import com.example.fastplayer.models.CategoryItem;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ChainedCategoryComparator implements Comparator {
    public final CategoryComparator primaryComparator;
    public final JSONObject scores;

    public ChainedCategoryComparator(CategoryComparator primaryComparator, JSONObject scores) {
        this.primaryComparator = primaryComparator;
        this.scores = scores;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int compare = this.primaryComparator.compare(o1, o2);
        // On a tie where o1 scores 5 and o2 scores 2, the call is compare(2, 5), which gives -1
        // and puts o1 first.
        if (compare != 0) {
            return compare;
        }
        // Ties are broken by score, higher score first
        return Intrinsics.compare(this.scores.optInt(((CategoryItem) o2).getId(), 0), this.scores.optInt(((CategoryItem) o1).getId(), 0));
    }
}
