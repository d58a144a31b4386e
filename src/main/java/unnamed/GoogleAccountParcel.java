/*
 * Carries a version code, an Account, an int of flags and a GoogleSignInAccount through a Parcel
 * in safe-parcel form. writeToParcel writes them as fields 1 to 4 in that order, and CREATOR, a
 * shared ParcelCreator selected by kind 29, is the creator Android uses to rebuild the object.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class GoogleAccountParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GoogleAccountParcel> CREATOR = new ParcelCreator((byte) 29);
    public final int versionCode;
    public final Account account;
    public final int flags;
    public final GoogleSignInAccount signInAccount;

    public GoogleAccountParcel(int i, Account account, int i2, GoogleSignInAccount googleSignInAccount) {
        this.versionCode = i;
        this.account = account;
        this.flags = i2;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here must be passed to finishObjectHeader after the last field, so
        // every field write has to come between the two calls.
        int header = LicenseConfig.beginObjectHeader(parcel, 20293);
        // The 4 is the byte size of the int written next.
        LicenseConfig.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        LicenseConfig.writeParcelable(parcel, 2, this.account, i);
        LicenseConfig.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        LicenseConfig.writeParcelable(parcel, 4, this.signInAccount, i);
        LicenseConfig.finishObjectHeader(parcel, header);
    }
}
