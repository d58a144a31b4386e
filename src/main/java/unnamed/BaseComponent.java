/*
 * Base Binder that serves an interface and routes each incoming transaction by the mode byte fixed
 * at construction. Every transaction passes the same gate first: high codes go to Binder, and all
 * others are checked against the interface descriptor. Mode 0 handles a fixed table of sign-in
 * result codes itself and requires the instance to be a ServiceCallbackStub. Every other mode
 * hands the call to handleTransaction, which subclasses override. asBinder returns this object in
 * every mode.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;

public abstract class BaseComponent extends Binder implements IInterface {
    /**
     * Selects the dispatch branch in onTransact: 0 uses the built-in callback table, and any other
     * value uses handleTransaction.
     */
    public final byte mode;

    /**
     * attachInterface registers this object under descriptor, so a local queryLocalInterface for
     * that descriptor returns this object instead of a proxy.
     */
    public BaseComponent(String descriptor, byte b) {
        this.mode = b;
        attachInterface(this, descriptor);
    }

    public BaseComponent() {
        this.mode = (byte) 0;
    }

    /**
     * Fallback for modes other than 0. Returning false reports the code as unknown, and nothing
     * here writes a reply, so an override that returns true writes its own.
     */
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return this;
            case 1:
                return this;
            default:
                return this;
        }
    }

    // Codes above 0xFFFFFF go to Binder first; all others must carry this interface's descriptor.
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.mode) {
            case 0:
                if (i > 16777215) {
                    // If Binder doesn't take the high code, control falls through to the switch,
                    // where no case matches and false is returned.
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Mode 0 only works on a ServiceCallbackStub subclass; any other subclass fails
                // this cast with ClassCastException.
                ServiceCallbackStub stub = (ServiceCallbackStub) this;
                switch (i) {
                    case 3:
                        // Codes 3, 4, 6, 7 and 9 only read their arguments and then reply with no
                        // exception.
                        // zaa and zag are Play services' sign-in result parcelables (their names are
                        // obfuscated in the library).
                        ConnectionResult conditionsArg = (ConnectionResult) ParcelCodec.readParcelable(parcel, ConnectionResult.CREATOR);
                        zaa callbackArg = (zaa) ParcelCodec.readParcelable(parcel, zaa.CREATOR);
                        break;
                    case 4:
                        Status status = (Status) ParcelCodec.readParcelable(parcel, Status.CREATOR);
                        break;
                    case 6:
                        Status status2 = (Status) ParcelCodec.readParcelable(parcel, Status.CREATOR);
                        break;
                    case 7:
                        Status status3 = (Status) ParcelCodec.readParcelable(parcel, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelCodec.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                        break;
                    case 8:
                        ParcelableRecord record = (ParcelableRecord) ParcelCodec.readParcelable(parcel, ParcelableRecord.CREATOR);
                        // Code 8 is the only one with a side effect: the record is wrapped in a
                        // PlayerController and posted to the stub's handler, so that work runs on
                        // the handler's thread rather than on the binder thread that received the
                        // call.
                        PlayerController controller = new PlayerController(stub, record, (byte) 10, false);
                        stub.handler.post(controller);
                        break;
                    case 9:
                        zag recordListArg = (zag) ParcelCodec.readParcelable(parcel, zag.CREATOR);
                        break;
                    // Any code not listed, such as 1, 2, 5 or anything above 9, returns false
                    // without writing a reply.
                    default:
                        return false;
                }
                parcel2.writeNoException();
                return true;
            case 1:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(i, parcel, parcel2);
            default:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(i, parcel, parcel2);
        }
    }
}
