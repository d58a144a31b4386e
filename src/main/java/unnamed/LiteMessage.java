package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Protobuf-lite's GeneratedMessageLite: the base of the generated messages (ProtoMessage). Each
 * message class registers its default instance; dynamicMethod answers the runtime's questions
 * about the message by number.
 */
public abstract class LiteMessage {
    /**
     * Raw map keyed by message class and safe to read from any thread.
     */
    public static final ConcurrentHashMap defaultInstances = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class type, LiteMessage defaultInstance) {
        // put replaces any instance registered earlier for the same class.
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method, LiteMessage argument);
}
