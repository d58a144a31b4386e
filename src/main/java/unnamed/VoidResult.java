package unnamed;

/**
 * Kotlin's Unit, under the name the callers use.
 */
public final class VoidResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
