package unnamed;

/**
 * Protobuf-lite's RawMessageInfo: a message's field layout as the generated code encodes it (the
 * info string and the objects it refers to).
 */
public final class MessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    /**
     * Read by position as the info string refers to them, so their order must not change.
     */
    public final Object[] objects;

    public MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
