/*
 * Writes status data into a Parcel in the safe-parcel layout: an object header, four numbered
 * fields, then the header closed from its recorded start. The fields are a Bundle, a typed Feature
 * array, an int version and a telemetry configuration. The CREATOR, a ParcelableStatusDataCreator
 * of kind 5, rebuilds instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableStatusData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStatusData> CREATOR = new ParcelableStatusDataCreator((byte) 5);
    public Bundle extras;
    public Feature[] elements;
    public int version;
    public ConnectionTelemetryConfiguration details;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = LicenseConfig.beginObjectHeader(parcel, 20293);
        LicenseConfig.writeBundle(parcel, 1, this.extras);
        LicenseConfig.writeTypedArray(parcel, 2, this.elements, flags);
        int versionValue = this.version;
        // The int is written by hand, as a header for field 3 declaring 4 bytes followed by the
        // value.
        LicenseConfig.writeHeader(parcel, 3, 4);
        parcel.writeInt(versionValue);
        LicenseConfig.writeParcelable(parcel, 4, this.details, flags);
        LicenseConfig.finishObjectHeader(parcel, headerStart);
    }
}
