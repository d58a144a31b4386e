package unnamed;

import kotlin.reflect.KCallable;

/**
 * Kotlin's KCallable, under the name the caller uses.
 */
public interface CallableType extends KCallable {
}
