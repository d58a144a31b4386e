package unnamed;

/**
 * The params message nested in ProtoMessage; the code reads none of its fields.
 */
public final class ParamsMessage {
}
