package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import kotlin.Unit;

/**
 * The licence status handed back by LicensePrefs.check, shown in a status row (kind 6): its text
 * says the status, its icon shows only while the licence is valid.
 */
public final class ViewUpdateAction implements ActionCallback {
    public final MainActivity activity;
    public final ImageView icon;
    public final TextView text;
    public final byte kind;

    public ViewUpdateAction(MainActivity activity, ImageView icon, TextView text, byte kind) {
        this.activity = activity;
        this.icon = icon;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a LicenseStatus makes this cast throw ClassCastException.
        LicenseStatus status = (LicenseStatus) obj;
        // Any status other than VALID or UPDATE_REQUIRED shows the expired message.
        int message = status == LicenseStatus.VALID ? R.string.status_enabled
                : status == LicenseStatus.UPDATE_REQUIRED ? R.string.license_update_message : R.string.license_expired_message;
        this.text.setText(this.activity.getString(message));
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden icon takes up no space.
        this.icon.setVisibility(status == LicenseStatus.VALID ? 0 : 8);
        return Unit.INSTANCE;
    }
}
