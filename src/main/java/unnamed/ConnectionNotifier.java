/*
 * Handles a session connecting. When the owner holds a remote service, it notifies the local
 * listener, sends a binder transaction to the service, then dispatches a status event to any
 * pending task. With no service, it does nothing.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class ConnectionNotifier {

	public final SessionController owner;

	public ConnectionNotifier(SessionController owner) {
		this.owner = owner;
	}

	public final void notifyConnected() {
		SessionController owner = this.owner;

		RemoteService service = owner.service;
		if (service != null) {
			try {
				ConnectionListener listener = owner.listener;
				if (listener != null) {
					listener.notifyConnected();
				}
				BinderProxy proxy = (BinderProxy) service;
				Parcel parcel = proxy.obtainData();
				int state = ParcelSupport.STATE;
				parcel.writeInt(0);
				proxy.transact(parcel, 1);
			} catch (RemoteException ex) {
				// A remote failure is only logged, and the pending task is still notified below.
				SessionController.logger.error(ex, "Unable to call %s on %s.", "onConnected", RemoteService.class.getSimpleName());
			}

			PendingTask pendingTask = owner.pendingTask;
			if (pendingTask != null) {
				ResultStatus status = new ResultStatus(3);
				StatusEvent event = new StatusEvent(status);
				RequestBuilder2.dispatch(pendingTask.target, event);
			}

		}
	}

}
