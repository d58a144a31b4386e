/*
 * Single-argument callback contract that narrows Kotlin's Function1 to one invoke method.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ActionCallback extends Function1 {
    Object invoke(Object obj);
}
