package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

/**
 * Writes a gms GetServiceRequest into a service broker call.
 */
public final class RequestParcelWriter {
    private RequestParcelWriter() {
    }

    /**
     * The flags are passed on unchanged to the request's own writeToParcel.
     */
    public static void writeToParcel(GetServiceRequest request, Parcel parcel, int flags) {
        request.writeToParcel(parcel, flags);
    }
}
