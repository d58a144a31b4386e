package unnamed;

/**
 * Protobuf-lite's GeneratedMessageLite.Builder for ProtoMessage, started from the default
 * instance.
 */
public final class ProtoMessageBuilder {
    /**
     * This is the instance the builder starts from, and it is not replaced.
     */
    public final ProtoMessage defaultInstance;

    public ProtoMessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
