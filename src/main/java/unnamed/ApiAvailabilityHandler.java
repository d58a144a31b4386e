/*
 * Handler that, for message code 1, checks Google Play services against the version in
 * PlayServicesConstants and, for the statuses listed below, posts the library's error notification
 * with a resolution PendingIntent. Any other message code is logged as a warning and ignored. It
 * binds to the creating thread's Looper, or to the main Looper when that thread has none.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiAvailabilityHandler extends LooperHandler {
    public final Context appContext;
    public final GoogleApiAvailability availability;

    public ApiAvailabilityHandler(GoogleApiAvailability availability, Context context) {
        // myLooper() is null on a thread without a prepared Looper, so handlers built there fall
        // back to the main thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            StringBuilder sb = new StringBuilder("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int versionCode = PlayServicesConstants.versionCode;
        GoogleApiAvailability availability = this.availability;
        Context context = this.appContext;
        int status = availability.isGooglePlayServicesAvailable(context, versionCode);
        int utilVersionCode = PlayServicesUtil.versionCode;
        // only user-resolvable states get a notification
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getErrorResolutionIntent(context, status, "n");
            // When there is no resolution intent, the notification is still shown, with a null
            // PendingIntent.
            PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.immutableFlag | 134217728);
            availability.showErrorNotification(context, status, pendingIntent);
        }
    }
}
