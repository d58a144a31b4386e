package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * gms SafeParcelWriter, in the form the app's parcelables call it: an object header with its id,
 * field headers of a given size, and nested parcelables left out when null.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Writes the header of object id (20293 for a safe parcelable) with a length slot to fill in,
     * and returns where the object's fields start.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // -65536 sets the top 16 bits, the mark that the length comes in the next int.
        parcel.writeInt(id | -65536);
        // Length placeholder, written over by finishObjectHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    /**
     * Fills in the length slot of the object that begins at start.
     */
    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    /**
     * A field header: id and size in one int, or id then size when the size does not fit in 16 bits.
     */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // 65535 in the top bits would read as that mark, so it takes the long form too. Example:
        // id 2, size 4 gives 0x00040002.
        if (size >= 65535) {
            parcel.writeInt(id | -65536);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }
}
