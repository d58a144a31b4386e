/*
 * Handles a click on a dialog row: the dialog is always dismissed, and only row 0 asks the system
 * to view the string held in extra. If starting that activity throws, the string is shown in a
 * long toast instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 15, the update dialog (MainActivityCoroutine kind 0): row 0 "update now" opens the
 * release's download address (extra) with the system, row 1 "later" only closes.
 */
public final class ActivityAction implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    public final Object extra;

    public ActivityAction(MainActivity activity, Object extra, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialog = (DialogInterface) obj;
        // The clicked row index; any value other than 0 only dismisses the dialog.
        int which = ((Integer) obj2).intValue();
        dialog.dismiss();
        if (which == 0) {
            // extra must be a String, or this cast throws before the try is reached.
            String url = (String) this.extra;
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Duration 1 is Toast.LENGTH_LONG, so the address stays readable.
                Toast.makeText(this.activity, url, 1).show();
            }
        }
        return Unit.INSTANCE;
    }
}
