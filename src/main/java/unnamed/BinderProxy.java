package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * gms's base binder proxy: the remote binder and its interface descriptor, and one-way calls on it.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * A parcel for a call, starting with the interface token.
     */
    public Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        // The token goes first because the receiving stub checks it before reading any argument.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Sends data as one-way call code and recycles it. A RemoteException is rethrown as it is,
     * without being declared.
     */
    public void transact(Parcel data, int code) {
        try {
            // FLAG_ONEWAY with no reply parcel, so the call returns without waiting for the remote
            // side.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw BinderProxy.<RuntimeException>sneakyThrow(e);
        } finally {
            // Recycled on every path, so callers must not touch data once this returns.
            data.recycle();
        }
    }

    /**
     * The cast to the erased T lets a checked exception leave undeclared; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
