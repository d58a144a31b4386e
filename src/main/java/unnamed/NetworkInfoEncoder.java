/*
 * Encoder that writes a network connection record as two fields, networkType then mobileSubtype,
 * through the encoder context. One shared INSTANCE is provided, and both field descriptors are
 * built once as constants.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeKey = FieldDescriptor.of("networkType");
    public static final FieldDescriptor mobileSubtypeKey = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // The argument is cast to NetworkInfo2 and then to NetworkConnectionInfo to read its
        // fields, so any other object fails with ClassCastException.
        NetworkInfo2 info = (NetworkInfo2) object;
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        NetworkType networkType = ((NetworkConnectionInfo) info).networkType;
        ctx.add(networkTypeKey, networkType);
        MobileSubtype mobileSubtype = ((NetworkConnectionInfo) info).mobileSubtype;
        ctx.add(mobileSubtypeKey, mobileSubtype);
    }
}
