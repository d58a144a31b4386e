/*
 * Contract for deciding whether two ArrayLists count as equal.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairPredicate {
    boolean areEqual(ArrayList arrayList, ArrayList arrayList2);
}
