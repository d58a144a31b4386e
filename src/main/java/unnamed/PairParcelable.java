/*
 * Parcelable pair of two Cast library elements. It is written as a safe-parcel object with the
 * first element in field 2 and the second in field 3, and CREATOR rebuilds it. equals and hashCode
 * both depend on just these two elements, so equal pairs hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzar;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class PairParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PairParcelable> CREATOR = new PairCreator((byte) 10);
    // The Cast library's parcelable element (its obfuscated zzar).
    public final zzar first;
    public final zzar second;

    public PairParcelable(zzar first, zzar second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairParcelable)) {
            return false;
        }
        PairParcelable pairParcelable = (PairParcelable) obj;
        // Both elements may be null; nulls compare equal through Objects.equal.
        return Objects.equal(this.first, pairParcelable.first) && Objects.equal(this.second, pairParcelable.second);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode counts a null element as 0, which stays consistent with the
        // null-tolerant equals.
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishObjectHeader after every field is
        // written; that call closes the object. No field 1 is written.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, this.first, i);
        ParcelWriter.writeParcelable(parcel, 3, this.second, i);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
