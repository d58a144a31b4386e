package unnamed;

import java.io.IOException;

/**
 * Encodes a network info record as two named fields, networkType and mobileSubtype.
 */
public final class NetworkInfoEncoder implements Encoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeKey = FieldDescriptor.a("networkType");
    public static final FieldDescriptor mobileSubtypeKey = FieldDescriptor.a("mobileSubtype");

    @Override
    public final void encode(Object object, Object context) throws IOException {
        NetworkInfo2 info = (NetworkInfo2) object;
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        NetworkType networkType = ((NetworkConnectionInfo) info).networkType;
        ctx.a(networkTypeKey, networkType);
        MobileSubtype mobileSubtype = ((NetworkConnectionInfo) info).mobileSubtype;
        ctx.a(mobileSubtypeKey, mobileSubtype);
    }
}
