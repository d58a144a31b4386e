/*
 * Encodes a MetricsSnapshot for the Firebase protobuf encoder by writing its four fields under
 * fixed names with protobuf tags 1 to 4. The static initializer builds the descriptors once, and
 * encode adds each snapshot field to the context in tag order. One shared INSTANCE serves every
 * call, since encode reads only its arguments and the static descriptors.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class MetricsReportEncoder implements ObjectEncoder {
    public static final MetricsReportEncoder INSTANCE = new MetricsReportEncoder();
    public static final FieldDescriptor WINDOW_DESCRIPTOR;
    public static final FieldDescriptor LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final FieldDescriptor GLOBAL_METRICS_DESCRIPTOR;
    public static final FieldDescriptor APP_NAMESPACE_DESCRIPTOR;

    static {
        // Each descriptor carries a ProtobufTag whose number is the field's wire number. Changing
        // a number changes the encoded format that readers expect.
        ProtobufTag tag = new ProtobufTag(1);
        HashMap smap = new HashMap();
        smap.put(Protobuf.class, tag);
        WINDOW_DESCRIPTOR = FieldDescriptor.builder("window").withProperty(tag).build();
        ProtobufTag tag2 = new ProtobufTag(2);
        HashMap smap2 = new HashMap();
        smap2.put(Protobuf.class, tag2);
        LOG_SOURCE_METRICS_DESCRIPTOR = FieldDescriptor.builder("logSourceMetrics").withProperty(tag2).build();
        ProtobufTag tag3 = new ProtobufTag(3);
        HashMap smap3 = new HashMap();
        smap3.put(Protobuf.class, tag3);
        GLOBAL_METRICS_DESCRIPTOR = FieldDescriptor.builder("globalMetrics").withProperty(tag3).build();
        ProtobufTag tag4 = new ProtobufTag(4);
        HashMap smap4 = new HashMap();
        smap4.put(Protobuf.class, tag4);
        APP_NAMESPACE_DESCRIPTOR = FieldDescriptor.builder("appNamespace").withProperty(tag4).build();
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Passing anything other than a MetricsSnapshot and an ObjectEncoderContext fails here
        // with a ClassCastException.
        MetricsSnapshot report = (MetricsSnapshot) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        context.add(WINDOW_DESCRIPTOR, report.window);
        context.add(LOG_SOURCE_METRICS_DESCRIPTOR, report.logSourceMetrics);
        context.add(GLOBAL_METRICS_DESCRIPTOR, report.globalMetrics);
        context.add(APP_NAMESPACE_DESCRIPTOR, report.appNamespace);
    }
}
