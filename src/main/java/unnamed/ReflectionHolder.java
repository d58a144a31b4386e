package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Kotlin's Reflection holder: the factory used when kotlin-reflect is absent.
 */
public final class ReflectionHolder {
    /**
     * There is one shared factory, created when this class loads.
     */
    public static final ReflectionFactory factory = new ReflectionFactory();
}
