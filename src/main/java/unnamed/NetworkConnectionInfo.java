/*
 * Holds a network type and a mobile subtype as an immutable value, with equality, hashing and a
 * text form based on both fields.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

public final class NetworkConnectionInfo extends NetworkInfo2 {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    /**
     * Equal only when both fields match, with null matching only null; the other object must be a
     * NetworkInfo2 and is then read as a NetworkConnectionInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkInfo2)) {
            return false;
        }
        NetworkInfo2 networkInfo2 = (NetworkInfo2) obj;
        NetworkType networkType2 = this.networkType;
        if (networkType2 == null) {
            if (((NetworkConnectionInfo) networkInfo2).networkType != null) {
                return false;
            }
        } else if (!networkType2.equals(((NetworkConnectionInfo) networkInfo2).networkType)) {
            return false;
        }
        MobileSubtype mobileSubtype2 = this.mobileSubtype;
        if (mobileSubtype2 == null) {
            if (((NetworkConnectionInfo) networkInfo2).mobileSubtype == null) {
                return true;
            }
        } else if (mobileSubtype2.equals(((NetworkConnectionInfo) networkInfo2).mobileSubtype)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        NetworkType networkType = this.networkType;
        // Computes (h(type) ^ 1000003) * 1000003 ^ h(subtype), with null hashing to 0 and 0xf4243
        // being 1000003, so equal objects always hash alike.
        int hashCode = ((networkType == null ? 0 : networkType.hashCode()) ^ 0xf4243) * 1000003;
        MobileSubtype mobileSubtype = this.mobileSubtype;
        return hashCode ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
