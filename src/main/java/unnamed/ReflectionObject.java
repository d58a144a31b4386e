package unnamed;

import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin's KDeclarationContainer, under the name the caller uses.
 */
public interface ReflectionObject extends KDeclarationContainer {
}
