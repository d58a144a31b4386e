/*
 * Binder proxy for the cast device controller interface, whose requestStatus sends transaction
 * code 1 with the obtainData parcel.
 */
package unnamed;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends BinderProxyBase
{
	public CastDeviceControllerProxy(IBinder binder)
	{
		super(binder, "com.google.android.gms.cast.internal.ICastDeviceController", (byte)2);
	}
	
	public final void requestStatus()
	{
		transact(obtainData(), 1);
	}
}
