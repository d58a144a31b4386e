package unnamed;

/**
 * Kotlin's Unit, under the name the callers use.
 */
public final class gp {
    public static final kotlin.Unit g = kotlin.Unit.INSTANCE;
}
