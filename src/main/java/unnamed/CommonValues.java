package unnamed;

/**
 * Kotlin's Unit, under the name the callers use.
 */
public final class CommonValues {
    public static final kotlin.Unit UNIT = kotlin.Unit.INSTANCE;
}
