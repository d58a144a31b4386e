/*
 * Turns parcels back into objects for several app types from one class, choosing the type by the
 * kind byte. Kind 1 builds its object from the raw parcel. Every other kind reads a SafeParcelable
 * object: the header gives the end position, each field's id selects which shared local it fills,
 * unknown ids are skipped, and after ensureAtEnd the locals go to the type's constructor or
 * fields. newArray picks the array type by the same kind.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cast.zzar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

/**
 * The Parcelable.Creator of the app's parcelables, one class switched on kind: 1 ParcelableFlag,
 * 2 VideoInfo, 5 ParcelableStatusData, 10 PairParcelable, 27 ParcelableRecord, 29
 * GoogleAccountParcel. The safe parcelables are read back by the field ids their writeToParcel uses.
 */
public class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Without a class loader the call goes to the two-argument form with null; only kind 1
        // passes a loader on.
        return createFromParcel(in, null);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (this.kind == 1) {
            return new ParcelableFlag(in, loader);
        }
        // validateObjectHeader returns the position just past the object's body, and the loop
        // reads fields until dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(in);
        // These locals are shared across kinds, and each kind gives them its own meaning: int1 is
        // the width for kind 2 but the code for kind 27. Fields that are absent leave 0 or null.
        int int1 = 0;
        int int2 = 0;
        int int3 = 0;
        Object object2 = null;
        Object object3 = null;
        Object object4 = null;
        Bundle bundle = null;
        Feature[] features = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // Each header packs the field id with size information; getFieldId takes out the id
            // alone.
            int id = SafeParcelReader.getFieldId(header);
            switch (this.kind) {
                case 2:
                    // VideoInfo: 2 width, 3 height, 4 hdrType.
                    if (id == 2) {
                        int1 = SafeParcelReader.readInt(in, header);
                    } else if (id == 3) {
                        int2 = SafeParcelReader.readInt(in, header);
                    } else if (id == 4) {
                        int3 = SafeParcelReader.readInt(in, header);
                    } else {
                        // Unknown ids are skipped by their size, so parcels carrying extra fields
                        // still read.
                        SafeParcelReader.skipUnknownField(in, header);
                    }
                    break;
                case 5:
                    // ParcelableStatusData: 1 extras, 2 features, 3 version, 4 telemetry details.
                    if (id == 1) {
                        bundle = SafeParcelReader.createBundle(in, header);
                    } else if (id == 2) {
                        features = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
                    } else if (id == 3) {
                        // The version is kept in int3, which the build step below reads back for
                        // this kind.
                        int3 = SafeParcelReader.readInt(in, header);
                    } else if (id == 4) {
                        object4 = SafeParcelReader.createParcelable(in, header, ConnectionTelemetryConfiguration.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(in, header);
                    }
                    break;
                case 10:
                    // PairParcelable: 2 first, 3 second.
                    if (id == 2) {
                        object2 = SafeParcelReader.createParcelable(in, header, zzar.CREATOR);
                    } else if (id == 3) {
                        object3 = SafeParcelReader.createParcelable(in, header, zzar.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(in, header);
                    }
                    break;
                case 27:
                    // ParcelableRecord: 1 code, 2 connection result, 3 account response.
                    if (id == 1) {
                        int1 = SafeParcelReader.readInt(in, header);
                    } else if (id == 2) {
                        object2 = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
                    } else if (id == 3) {
                        object3 = SafeParcelReader.createParcelable(in, header, zav.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(in, header);
                    }
                    break;
                // default covers kind 29 and any kind not listed, so an unlisted kind is read as a
                // GoogleAccountParcel.
                default:
                    // GoogleAccountParcel: 1 version code, 2 account, 3 flags, 4 sign-in account.
                    if (id == 1) {
                        int1 = SafeParcelReader.readInt(in, header);
                    } else if (id == 2) {
                        object2 = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    } else if (id == 3) {
                        int3 = SafeParcelReader.readInt(in, header);
                    } else if (id == 4) {
                        object4 = SafeParcelReader.createParcelable(in, header, GoogleSignInAccount.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(in, header);
                    }
                    break;
            }
        }
        // ensureAtEnd throws when reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(in, end);
        switch (this.kind) {
            case 2:
                // For example, fields 2=1920 and 3=1080 with no field 4 give VideoInfo(1920, 1080,
                // 0).
                return new VideoInfo(int1, int2, int3);
            case 5:
                // Unlike the other kinds, this type is built empty and then filled field by field.
                ParcelableStatusData data = new ParcelableStatusData();
                data.extras = bundle;
                data.elements = features;
                data.version = int3;
                data.details = (ConnectionTelemetryConfiguration) object4;
                return data;
            case 10:
                return new PairParcelable((zzar) object2, (zzar) object3);
            case 27:
                return new ParcelableRecord(int1, (ConnectionResult) object2, (zav) object3);
            default:
                return new GoogleAccountParcel(int1, (Account) object2, int3, (GoogleSignInAccount) object4);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The array types follow the kind numbers of createFromParcel, and default again covers 29
        // and unlisted kinds.
        switch (this.kind) {
            case 1:
                return new ParcelableFlag[size];
            case 2:
                return new VideoInfo[size];
            case 5:
                return new ParcelableStatusData[size];
            case 10:
                return new PairParcelable[size];
            case 27:
                return new ParcelableRecord[size];
            default:
                return new GoogleAccountParcel[size];
        }
    }
}
