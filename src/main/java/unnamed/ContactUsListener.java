/*
 * Dialog button listener whose byte kind picks the action. Kind 0 opens a contact page in an
 * external viewer, then runs the optional callback and dismisses the dialog. Any other kind runs
 * the callback, first putting it behind the parental PIN prompt when a PIN is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ContactUsListener implements DialogInterface.OnClickListener {
    public final Function0 callback;
    public final MainActivity activity;
    /**
     * 0 selects the contact-page branch; every other value selects the PIN-gated branch.
     */
    public final byte kind;

    public ContactUsListener(MainActivity mainActivity, Function0 action, byte b) {
        this.kind = b;
        this.activity = mainActivity;
        this.callback = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        Function0 action = this.callback;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                try {
                    LicensePrefs serviceClient = mainActivity.getServiceClient();
                    // A null service client throws here and lands in the catch, so the callback
                    // and the dismissal still run.
                    serviceClient.getClass();
                    // A trailing "/fastplayer_license" is stripped if present, so
                    // "x/fastplayer_license" becomes "x/contact.php"; without that suffix the page
                    // name is appended to the whole base URL.
                    String concat = StringsKt.removeSuffix(LicenseConfig.getBaseUrl(), "/fastplayer_license").concat("/contact.php");
                    Uri parse = Uri.parse(concat);
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
                } catch (Exception e) {
                    Log.e("FastPlayer", "Erreur ouverture page de contact", e);
                }
                if (action != null) {
                    action.invoke();
                }
                dialogInterface.dismiss();
                return;
            default:
                if (mainActivity.hasParentalPin()) {
                    String string = mainActivity.getString(R.string.parental_lock_enter_current);
                    mainActivity.checkParentalPin(string, new DeferredAction(action, (byte) 0));
                    return;
                }
                // For this kind the callback must be non-null.
                action.invoke();
                return;
        }
    }
}
