package unnamed;

/**
 * Protobuf-lite's enum verifiers for ProtoMessage's enum fields, merged into one holder. The enums'
 * numbers are not in the code, so each verifier accepts every number, as protobuf-lite's open enums do.
 */
public final class SharedSingletons {
    /**
     * Accepts every number, so no enum value is rejected while parsing.
     */
    public static final EnumVerifier FIELD_VERIFIER = number -> true;

    /** Protobuf-lite's Internal.EnumVerifier. */
    public interface EnumVerifier {
        boolean isInRange(int number);
    }
}
