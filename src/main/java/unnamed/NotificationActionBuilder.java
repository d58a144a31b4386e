package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builder class for {@link NotificationAction} objects.
 */
public final class NotificationActionBuilder {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final ArrayList remoteInputs;
    /**
     * Both flags start as true in every constructor.
     */
    public boolean allowGeneratedReplies;
    public boolean showsUserInterface;

    /**
     * Construct a new builder for {@link NotificationAction} object.
     *
     * @param icon   icon to show for this action
     * @param title  the title of the action
     * @param intent the {@link PendingIntent} to fire when users trigger this action
     * @param extras {@link Bundle} of extra data for this action
     */
    public NotificationActionBuilder(IconCompat icon, CharSequence title, PendingIntent intent,
                                     Bundle extras) {
        allowGeneratedReplies = true;
        showsUserInterface = true;

        this.icon = icon;
        this.title = CompatText.normalize(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.remoteInputs = null;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }

    /**
     * Constructs a new builder for {@link NotificationAction}.
     *
     * @param icon   icon to show for this action
     * @param title  the title of the action
     * @param intent the {@link PendingIntent} to fire when users trigger this action
     */
    public NotificationActionBuilder(int icon, String title, PendingIntent intent) {
        // A resource id of 0 gives no icon, and each builder made here gets its own new extras
        // Bundle.
        this(icon != 0 ? IconCompat.createWithResource(null, "", icon) : null, title, intent, new Bundle());
    }

    /**
     * Combine all of the options that have been set and return a new {@link NotificationAction}
     * object.
     *
     * @return the built action
     */
    public final NotificationAction build() {
        ArrayList allInputs = new ArrayList<>();
        ArrayList dataOnlyInputs = new ArrayList<>();
        ArrayList remoteInputs = this.remoteInputs;

        // A null or empty list passes; any element makes build throw before an action is created.
        if (remoteInputs != null) {
            Iterator iterator = remoteInputs.iterator();
            if (iterator.hasNext()) {
                throw ToastHelper.unexpectedElement(iterator);
            }
        }

        if (!allInputs.isEmpty()) {
            ActionInput[] mainInputsArr = (ActionInput[]) allInputs.toArray(new ActionInput[allInputs.size()]);
        }
        // An empty list yields null rather than a zero-length array.
        ActionInput[] dataOnlyInputsArr = dataOnlyInputs.isEmpty() ? null
                : (ActionInput[]) dataOnlyInputs.toArray(new ActionInput[dataOnlyInputs.size()]);
        // Each call builds a new action from the current field values and passes the extras Bundle
        // itself.
        return new NotificationAction(icon, title, actionIntent,
                extras, dataOnlyInputsArr, allowGeneratedReplies,
                showsUserInterface);
    }
}
