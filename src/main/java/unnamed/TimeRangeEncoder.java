package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Writes UploadState start and end times as fields with protobuf tags 1 and 2. Changing a tag
 * changes the encoded form, so data already written would no longer match.
 */
public final class TimeRangeEncoder implements RecordEncoder {
    public static final TimeRangeEncoder INSTANCE;
    public static final RecordField startMsField;
    public static final RecordField endMsField;

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        final UploadState uploadState = (UploadState)value;
        final RecordEncoderContext encoderContext = (RecordEncoderContext)context;
        encoderContext.put(TimeRangeEncoder.startMsField, uploadState.startMs);
        encoderContext.put(TimeRangeEncoder.endMsField, uploadState.endMs);
    }

    static {
        INSTANCE = new TimeRangeEncoder();
        final ProtobufTag protobufTag = new ProtobufTag(1);
        final HashMap hashMap = new HashMap<>();
        hashMap.put(ProtobufAnnotation.class, protobufTag);
        // Each field's annotation map is an unmodifiable copy.
        startMsField = new RecordField("startMs", Collections.unmodifiableMap(new HashMap<>(hashMap)));
        final ProtobufTag protobufTag2 = new ProtobufTag(2);
        final HashMap hashMap2 = new HashMap<>();
        hashMap2.put(ProtobufAnnotation.class, protobufTag2);
        endMsField = new RecordField("endMs", Collections.unmodifiableMap(new HashMap<>(hashMap2)));
    }
}
