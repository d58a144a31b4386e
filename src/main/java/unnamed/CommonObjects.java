package unnamed;

/**
 * Shared constants merged into one holder: Kotlin's Unit.
 */
public final class CommonObjects {
    public static final kotlin.Unit UNIT = kotlin.Unit.INSTANCE;
}
