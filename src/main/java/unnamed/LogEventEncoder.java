/*
 * Singleton Firebase ObjectEncoder that writes a LogEventGroup as two fields, logSource and
 * logEventDropped. Each field is tagged with a Protobuf field number through a FieldDescriptor
 * built once in the static initializer.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor logEventDroppedField;
    public static final FieldDescriptor logSourceField;

    static {
        // Tag numbers 1 and 2 become the protobuf field numbers in the encoded output, so changing
        // either changes the wire format.
        ProtobufTag logSourceTag = new ProtobufTag(1);
        HashMap hashMap = new HashMap();
        hashMap.put(Protobuf.class, logSourceTag);
        logSourceField = FieldDescriptor.builder("logSource").withProperty(logSourceTag).build();
        ProtobufTag logEventDroppedTag = new ProtobufTag(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(Protobuf.class, logEventDroppedTag);
        logEventDroppedField = FieldDescriptor.builder("logEventDropped").withProperty(logEventDroppedTag).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if the encoder is handed another value type or
        // context type.
        LogEventGroup metrics = (LogEventGroup) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(logSourceField, metrics.logSource);
        objectEncoderContext.add(logEventDroppedField, metrics.logEventDropped);
    }
}
