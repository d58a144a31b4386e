/*
 * Builds one androidx notification action in the constructor and keeps only the built result. The
 * icon, title and intent go to the Action.Builder constructor; the other arguments go through its
 * setters.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * androidx core's NotificationCompat.Action, built by the real Action.Builder from what
 * NotificationActionBuilder collected.
 */
public final class NotificationAction {
    public final NotificationCompat.Action action;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, ActionInput[] dataOnlyInputs,
            boolean allowGeneratedReplies, boolean showsUserInterface) {
        NotificationCompat.Action.Builder builder = new NotificationCompat.Action.Builder(icon, title, intent)
                .addExtras(extras)
                .setAllowGeneratedReplies(allowGeneratedReplies)
                .setShowsUserInterface(showsUserInterface);
        // A null array adds no remote inputs. Otherwise each element adds the androidx RemoteInput
        // it wraps, in array order.
        if (dataOnlyInputs != null) {
            for (ActionInput input : dataOnlyInputs) {
                builder.addRemoteInput(input.input);
            }
        }
        this.action = builder.build();
    }
}
