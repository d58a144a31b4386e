package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * gms GoogleApiAvailability, with the three calls its availability handler makes under the names
 * it uses.
 */
public class GoogleApiAvailability extends com.google.android.gms.common.GoogleApiAvailability {
    /**
     * The intent that resolves errorCode, or null.
     */
    public Intent a(Context context, int errorCode, String trackingSource) {
        return getErrorResolutionIntent(context, errorCode, trackingSource);
    }

    /**
     * Whether Play services are there and at least minVersion: 0 when they are, else the error.
     */
    public int b(Context context, int minVersion) {
        return isGooglePlayServicesAvailable(context, minVersion);
    }

    /**
     * Posts the notification that asks the user to resolve errorCode. Play services build the
     * notification's intent themselves, the same one as resolution.
     */
    public void f(Context context, int errorCode, PendingIntent resolution) {
        showErrorNotification(context, errorCode);
    }
}
