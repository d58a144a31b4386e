/*
 * Declares the callbacks a Cast device controller sends about its application, status, messages
 * and events. The constructor fixes the binder interface descriptor and passes kind on to
 * BaseComponent, and each concrete subclass implements all of these callbacks.
 */
package unnamed;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * The Cast device controller's listener binder (ICastDeviceControllerListener): the callbacks a
 * Cast device sends about its application, its status and its messages.
 */
public abstract class CastListenerStub extends BaseComponent {
    public CastListenerStub(byte kind) {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener", kind);
    }

    public abstract void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String statusText, boolean wasLaunched);

    public abstract void onDisconnected(int reason);

    public abstract void onApplicationConnectionFailed(int statusCode);

    public abstract void onApplicationLeaveFailed(int statusCode);

    public abstract void onDeviceStatusChanged(DeviceStatus deviceStatus);

    public abstract void onApplicationStopFailed(int statusCode);

    public abstract void onStandbyStateChanged(int state);

    public abstract void onApplicationStatusChanged(ApplicationStatus applicationStatus);

    public abstract void onActiveInputStateChanged(int state);

    /**
     * A sent message is reported by its request id alone, while a failed one also carries a status
     * code for that same request id.
     */
    public abstract void onMessageSent(long requestId);

    public abstract void onMessageFailed(int statusCode, long requestId);

    public abstract void onDeviceEvent(int event);

    public abstract void onTextMessageReceived(String namespace, String message);
}
