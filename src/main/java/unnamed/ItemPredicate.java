package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A test on a category (invoke(category) gives a Boolean), which CategoryComparator kind 1 sorts by.
 */
public interface ItemPredicate extends Function1 {
}
