package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's Function0 (invoke()), under the name the callers use.
 */
public interface Action extends Function0 {
}
