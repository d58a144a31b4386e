package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's Function1 (invoke(a)), under the name the callers use.
 */
public interface ValueHandler extends Function1 {
}
