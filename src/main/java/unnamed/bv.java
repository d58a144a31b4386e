package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin's Function2 (invoke(a, b)), under the name the callers use.
 */
public interface bv extends Function2 {
}
