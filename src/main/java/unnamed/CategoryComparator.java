/*
 * Orders CategoryItems, with the rule set by mode. Mode 0 puts items whose category key is in a
 * set first, and mode 1 puts items accepted by a predicate first. Any other mode orders items by
 * the position of their id in a list, with unlisted ids last. Items in the same group compare as
 * 0, so a stable sort keeps their original order.
 */
package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryComparator implements Comparator {
    public final byte mode;
    public final Object data;

    public CategoryComparator(Object obj, byte mode) {
        this.mode = mode;
        this.data = obj;
    }

    /**
     * This constructor always selects mode 0 over the given set.
     */
    public CategoryComparator(Set set, MainActivity activity) {
        this.mode = 0;
        this.data = set;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte type = this.mode;
        Object source = this.data;
        switch (type) {
            case 0:
                CategoryItem categoryItem = (CategoryItem) obj;
                CategoryItem categoryItem2 = (CategoryItem) obj2;
                Set set = (Set) source;
                // Maps "in the set" to 0 and "missing" to 1. So an item in the set against one
                // outside compares as 0 against 1 and sorts first.
                return Intrinsics.compare(!set.contains(MainActivity.categoryKey(categoryItem)) ? 1 : 0,
                        !set.contains(MainActivity.categoryKey(categoryItem2)) ? 1 : 0);
            case 1:
                ItemPredicate isInFavorites = (ItemPredicate) source;
                CategoryItem categoryItem3 = (CategoryItem) obj;
                CategoryItem categoryItem4 = (CategoryItem) obj2;
                return Intrinsics.compare(!(Boolean) isInFavorites.invoke(categoryItem3) ? 1 : 0,
                        !(Boolean) isInFavorites.invoke(categoryItem4) ? 1 : 0);
            default:
                Integer maxValue = Integer.MAX_VALUE;
                CategoryItem categoryItem5 = (CategoryItem) obj;
                List list = (List) source;
                int index = list.indexOf(categoryItem5.getId());
                // Missing ids map to Integer.MAX_VALUE. For example, with the list [b, a], b ranks
                // 0, a ranks 1 and an unlisted c ranks MAX_VALUE, giving the order b, a, c.
                Integer position = index < 0 ? maxValue : Integer.valueOf(index);
                int index2 = list.indexOf(((CategoryItem) obj2).getId());
                return ComparisonsKt.compareValues(position, index2 >= 0 ? Integer.valueOf(index2) : maxValue);
        }
    }
}
