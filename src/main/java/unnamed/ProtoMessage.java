/*
 * Lite protocol-buffer message whose static initializer creates and registers a single shared
 * default instance. dynamicMethod answers operation codes with that instance, a new instance, a
 * builder over it, or its field schema info.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int id_;
    private ParamsMessage params_;
    private int present_;
    private int requestedOnlineCapabilities_;
    private int requiredCapabilities_;
    private int task_;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        // Codes are shifted by one: 1 gives byte 1, 3 the schema info, 4 a new message, 5 a
        // builder and 6 the default instance. 2 and any unknown code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SharedSingletons.FIELD_VERIFIER, "", "", "", "", SharedSingletons.FIELD_VERIFIER});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
