package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AIDL parcelable argument: a 0 for null, else 1 and the object, as the binder stubs of
 * Play services write them.
 */
public final class ParcelCodec {
    private ParcelCodec() {
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any non-zero marker is taken as present; the creator then reads the object.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
