/*
 * Relays binding events to a BaseGmsClient. A connect stores a broker proxy under the client's
 * broker lock, and every outcome, including a null binder or a disconnect, is posted as a message
 * to the client's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final BaseGmsClient client;
    public final int serviceId;

    public GmsServiceConnection(BaseGmsClient baseGmsClient, int i) {
        this.client = baseGmsClient;
        this.serviceId = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A null binder is treated as a failed connection and no broker is stored.
        if (iBinder == null) {
            BaseGmsClient baseGmsClient = this.client;
            byte i;
            synchronized (baseGmsClient.mLock) {
                i = baseGmsClient.mState;
            }
            int i2;
            // In state 3 it also sets the last-resort flag and posts message 5, otherwise it posts
            // 4. Both carry the current mServiceBrokerBinderLock value and 16 as arguments.
            if (i == 3) {
                baseGmsClient.mIsUsingLastResortServiceBinding = true;
                i2 = 5;
            } else {
                i2 = 4;
            }
            Handler handler = baseGmsClient.mHandler;
            handler.sendMessage(handler.obtainMessage(i2, baseGmsClient.mServiceBrokerBinderLock.get(), 16));
            return;
        }
        BaseGmsClient baseGmsClient3 = this.client;
        synchronized (baseGmsClient3.mServiceBrokerLock) {
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // Reuses a GmsServiceBroker returned by queryLocalInterface when there is one.
            // Otherwise it wraps the remote binder in a new proxy.
            baseGmsClient3.mServiceBroker = (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof GmsServiceBroker)) ? new GmsServiceBroker(iBinder) : (GmsServiceBroker) iInterfaceQueryLocalInterface;
        }
        BaseGmsClient baseGmsClient4 = this.client;
        int i3 = this.serviceId;
        Handler handler2 = baseGmsClient4.mHandler;
        // Posts the service id and a ConnectedTask, so the connected work runs on the handler's
        // thread.
        handler2.sendMessage(handler2.obtainMessage(7, i3, -1, new ConnectedTask(baseGmsClient4, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseGmsClient baseGmsClient;
        // Cleared under the same lock that guards the assignment in onServiceConnected.
        synchronized (this.client.mServiceBrokerLock) {
            baseGmsClient = this.client;
            baseGmsClient.mServiceBroker = null;
        }
        Handler handler = baseGmsClient.mHandler;
        handler.sendMessage(handler.obtainMessage(6, this.serviceId, 1));
    }
}
