package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Encodes log-source metrics as two protobuf fields: logSource as tag 1 and logEventDropped as tag
 * 2.
 */
public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor logEventDroppedField;
    public static final FieldDescriptor logSourceField;

    static {
        ProtobufTag logSourceTag = new ProtobufTag(1);
        HashMap hashMap = new HashMap();
        hashMap.put(Protobuf.class, logSourceTag);
        // The map is copied before it is wrapped unmodifiable, so later changes to hashMap cannot
        // reach the descriptor.
        logSourceField = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap(hashMap)));
        ProtobufTag logEventDroppedTag = new ProtobufTag(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(Protobuf.class, logEventDroppedTag);
        logEventDroppedField = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogSourceMetrics metrics = (LogSourceMetrics) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The field order here follows the tag numbers.
        objectEncoderContext.a(logSourceField, metrics.a);
        objectEncoderContext.a(logEventDroppedField, metrics.b);
    }
}
