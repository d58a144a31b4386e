package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import org.json.JSONObject;

/**
 * The send button of the "report a problem" dialog (set by DialogShowListener2 kind 0): sends the
 * text with the app version and the device (ActionRunnable kind 11, support.php) on a background
 * thread, and closes the dialog once the server took it.
 */
public final class EditTextClickListener implements View.OnClickListener, SupportCallback {
    public final EditText input;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public EditTextClickListener(EditText input, MainActivity activity, AlertDialog dialog) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        String text = this.input.getText().toString().trim();
        // Blank or whitespace-only text is not sent; a short hint toast is shown instead.
        if (text.length() == 0) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.report_problem_hint), 0).show();
            return;
        }
        String json;
        try {
            JSONObject body = new JSONObject();
            body.put("message", text);
            body.put("app", "4.94 (305)");
            body.put("model", Build.MANUFACTURER + " " + Build.MODEL);
            body.put("android", Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
            body.put("device_id", mainActivity.getServiceClient().getDeviceId());
            json = body.toString();
        } catch (Exception e) {
            // If building the body fails, an empty JSON object is sent rather than nothing.
            json = "{}";
        }
        // The button stays disabled until onResult, so repeated taps do not send the same report
        // twice.
        view.setEnabled(false);
        // The network call stays off the main thread; ActionRunnable reports back through
        // onResult.
        new Thread(new ActionRunnable(mainActivity, json, this, (byte) 11), "support").start();
    }

    @Override
    public final void onResult(boolean ok) {
        // -1 is the positive button, the one disabled in onClick.
        View button = this.dialog.getButton(-1);
        if (button != null) {
            button.setEnabled(true);
        }
        if (ok) {
            Toast.makeText(this.activity, "Message envoyé, merci !", 1).show();
            // After a failure the dialog stays open, so the same text can be sent again.
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.activity, "Envoi impossible, réessayez plus tard.", 1).show();
        }
    }
}
