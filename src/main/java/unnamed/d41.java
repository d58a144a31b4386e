package unnamed;

import androidx.tracing.Trace;

/**
 * androidx TraceCompat: beginSection (a) and endSection (b).
 */
public final class d41 {
    public static void a(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void b() {
        Trace.endSection();
    }
}
