/*
 * Singleton Firebase ObjectEncoder that builds a "clientMetrics" field descriptor at class load;
 * its encode dereferences the first argument and then throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class ClientMetricsEncoder2 implements ObjectEncoder {
    public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        obj.getClass();
        throw new ClassCastException();
    }
}
