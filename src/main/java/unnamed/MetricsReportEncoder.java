package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Encodes a MetricsReport as four fields with protobuf tags 1 to 4. The tag numbers are part of
 * the wire format, so changing them breaks compatibility with existing readers.
 */
public final class MetricsReportEncoder implements ValueEncoder {
    public static final MetricsReportEncoder INSTANCE = new MetricsReportEncoder();
    public static final FieldSpec WINDOW_DESCRIPTOR;
    public static final FieldSpec LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final FieldSpec GLOBAL_METRICS_DESCRIPTOR;
    public static final FieldSpec APP_NAMESPACE_DESCRIPTOR;

    static {
        // Each descriptor gets its own map holding only its tag annotation, wrapped so it cannot
        // be modified.
        ProtoTag tag = new ProtoTag(1);
        HashMap smap = new HashMap();
        smap.put(ProtoFieldAnnotation.class, tag);
        WINDOW_DESCRIPTOR = new FieldSpec("window", Collections.unmodifiableMap(new HashMap(smap)));
        ProtoTag tag2 = new ProtoTag(2);
        HashMap smap2 = new HashMap();
        smap2.put(ProtoFieldAnnotation.class, tag2);
        LOG_SOURCE_METRICS_DESCRIPTOR = new FieldSpec("logSourceMetrics", Collections.unmodifiableMap(new HashMap(smap2)));
        ProtoTag tag3 = new ProtoTag(3);
        HashMap smap3 = new HashMap();
        smap3.put(ProtoFieldAnnotation.class, tag3);
        GLOBAL_METRICS_DESCRIPTOR = new FieldSpec("globalMetrics", Collections.unmodifiableMap(new HashMap(smap3)));
        ProtoTag tag4 = new ProtoTag(4);
        HashMap smap4 = new HashMap();
        smap4.put(ProtoFieldAnnotation.class, tag4);
        APP_NAMESPACE_DESCRIPTOR = new FieldSpec("appNamespace", Collections.unmodifiableMap(new HashMap(smap4)));
    }

    @Override // unnamed.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        MetricsReport report = (MetricsReport) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(WINDOW_DESCRIPTOR, report.window);
        context.add(LOG_SOURCE_METRICS_DESCRIPTOR, report.logSourceMetrics);
        context.add(GLOBAL_METRICS_DESCRIPTOR, report.globalMetrics);
        context.add(APP_NAMESPACE_DESCRIPTOR, report.appNamespace);
    }
}
