/*
 * Firebase object encoder that writes an UploadState's startMs and endMs as two fields, tagged as
 * protobuf field numbers 1 and 2. One shared instance and both field descriptors are built once,
 * in the static initializer.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectEncoder {
    public static final TimeRangeEncoder INSTANCE;
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        final UploadState uploadState = (UploadState)value;
        final ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
        // The value must be an UploadState and the context an ObjectEncoderContext; other types
        // throw ClassCastException.
        encoderContext.add(TimeRangeEncoder.startMsField, uploadState.startMs);
        encoderContext.add(TimeRangeEncoder.endMsField, uploadState.endMs);
    }

    static {
        INSTANCE = new TimeRangeEncoder();
        // Each descriptor carries its protobuf field number as a property, so a protobuf encoder
        // can write the value under that number.
        final ProtobufTag protobufTag = new ProtobufTag(1);
        final HashMap hashMap = new HashMap<>();
        hashMap.put(Protobuf.class, protobufTag);
        startMsField = FieldDescriptor.builder("startMs").withProperty(protobufTag).build();
        final ProtobufTag protobufTag2 = new ProtobufTag(2);
        final HashMap hashMap2 = new HashMap<>();
        hashMap2.put(Protobuf.class, protobufTag2);
        endMsField = FieldDescriptor.builder("endMs").withProperty(protobufTag2).build();
    }
}
