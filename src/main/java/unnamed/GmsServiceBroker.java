/*
 * Client-side binder proxy for the IGmsServiceBroker interface: it writes a callbacks binder and a
 * service request into a parcel and sends them to the remote broker as one binder transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBroker implements IInterface {
    public final IBinder remote;

    public GmsServiceBroker(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ServiceCallbacks serviceCallbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcelObtain.writeStrongBinder(serviceCallbacks);
                // The 1 before the request marks a present, non-null parcelable, as AIDL-style
                // readers expect.
                parcelObtain.writeInt(1);
                RequestParcelWriter.writeToParcel(getServiceRequest, parcelObtain, 0);
                // Flags 0 make this a synchronous call that blocks until the reply parcel is
                // filled.
                this.remote.transact(46, parcelObtain, parcelObtain2, 0);
                // Rethrows any exception the remote side wrote into the reply.
                parcelObtain2.readException();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable thrown) {
            // The checked exception from transact or readException leaves this method unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any exception (such as a remote failure) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
