package unnamed;

import android.app.PendingIntent;
import android.content.Context;

/**
 * gms GoogleApiAvailability, with the error notification its availability handler posts with the
 * resolution it made.
 */
public class GoogleApiAvailability extends com.google.android.gms.common.GoogleApiAvailability {
    /**
     * Posts the notification that asks the user to resolve errorCode. Play services build the
     * notification's intent themselves, the same one as resolution.
     */
    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        // resolution is not passed on. The notification uses the intent Play services build for
        // errorCode.
        showErrorNotification(context, errorCode);
    }
}
