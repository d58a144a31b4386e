/*
 * Safe-parcel record holding an int code, a ConnectionResult and a resolution reply, written as
 * fields 1 to 3 of one object. CREATOR reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.zav;

public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new RecordCreator((byte) 27);
    public final int code;
    public final ConnectionResult part;
    // Play services' account resolution answer (the library's obfuscated zav).
    public final zav info;

    public ParcelableRecord(int code, ConnectionResult part, zav info) {
        this.code = code;
        this.part = part;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 1 is a plain int, so its field header is written by hand just before writeInt. The
        // two objects go through writeParcelable with their field numbers.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeParcelable(parcel, 2, this.part, i);
        ParcelWriter.writeParcelable(parcel, 3, this.info, i);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
