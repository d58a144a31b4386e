/*
 * RemoteService client over an IBinder; all its behaviour comes from BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BinderProxyBase implements RemoteService {
    public RemoteServiceProxy2(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
