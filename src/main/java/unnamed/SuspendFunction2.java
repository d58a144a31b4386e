package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin's Function2 (invoke(a, b)), under the name the callers use; suspend lambdas are among them.
 */
public interface SuspendFunction2 extends Function2 {
}
