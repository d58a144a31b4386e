package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * gms SafeParcelWriter calls (handed on to ParcelWriter) merged with the app's licence URLs.
 */
public final class LicenseConfig {
    /**
     * Static helpers only; never instantiated.
     */
    private LicenseConfig() {
    }

    /** The root URL of the app's backend (ServerConfig). */
    public static String getBaseUrl() {
        return ServerConfig.baseUrl();
    }

    /** The licence server's URL: the backend root followed by /fastplayer_license. */
    public static String getServerUrl() {
        // No trailing slash, so routes are added with a leading "/": a base "B" gives
        // "B/fastplayer_license".
        return ServerConfig.baseUrl().concat("/fastplayer_license");
    }

    /** The build the licence check reports as "env": "debug" for a debuggable app, else "release". */
    public static String getEnvironment(android.content.Context context) {
        // FLAG_DEBUGGABLE is one bit of the mask; other flags never change the answer.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return ParcelWriter.beginObjectHeader(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        ParcelWriter.writeHeader(parcel, id, size);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        ParcelWriter.writeParcelable(parcel, id, value, flags);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        // With false, a null bundle is not written at all, so the field id is absent from the
        // parcel.
        SafeParcelWriter.writeBundle(parcel, id, bundle, false);
    }

    public static void writeTypedArray(Parcel parcel, int id, Feature[] features, int flags) {
        // With false, a null array writes nothing for id either.
        SafeParcelWriter.writeTypedArray(parcel, id, features, flags, false);
    }
}
