/*
 * Tells the Firebase encoders library how to write a CacheSizes object. It registers two field
 * descriptors, currentCacheSizeBytes with protobuf tag 1 and maxCacheSizeBytes with tag 2, and
 * encode writes the object's two size fields under them in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements ObjectEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldDescriptor currentCacheSizeBytesKey;
    public static final FieldDescriptor maxCacheSizeBytesKey;

    static {
        // The tag numbers fix each field's position in the protobuf output, so changing them
        // breaks readers of data already written.
        ProtobufTag tag = new ProtobufTag(1);
        HashMap hashMap = new HashMap();
        hashMap.put(Protobuf.class, tag);
        currentCacheSizeBytesKey = FieldDescriptor.builder("currentCacheSizeBytes").withProperty(tag).build();
        ProtobufTag tag2 = new ProtobufTag(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(Protobuf.class, tag2);
        maxCacheSizeBytesKey = FieldDescriptor.builder("maxCacheSizeBytes").withProperty(tag2).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a CacheSizes object and obj2 the encoder context; any other type throws
        // ClassCastException.
        CacheSizes sizes = (CacheSizes) obj;
        ObjectEncoderContext writer = (ObjectEncoderContext) obj2;
        writer.add(currentCacheSizeBytesKey, sizes.currentCacheSizeBytes);
        writer.add(maxCacheSizeBytesKey, sizes.maxCacheSizeBytes);
    }
}
