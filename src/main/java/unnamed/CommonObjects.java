package unnamed;

/**
 * Shared constants merged into one holder: Kotlin's Unit and a protobuf-lite enum verifier.
 */
public final class CommonObjects {
    public static final kotlin.Unit UNIT = kotlin.Unit.INSTANCE;
    public static final SharedSingletons.EnumVerifier ENUM_VERIFIER = SharedSingletons.FIELD_VERIFIER;
}
