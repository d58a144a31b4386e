package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * The OK button of a confirmation: kind 2 turns the Matches button on after the low-memory warning
 * (target is the activity); kind 3 runs the confirmed action (target is a Function0, e.g. the backup
 * restore of BackupDialogListener kind 4).
 */
public final class AboutOkListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public AboutOkListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any kind other than 2 treats target as a Function0, and a target of another type throws
        // ClassCastException.
        switch (this.kind) {
            case 2:
                MainActivity.setMatchesEnabled((MainActivity) this.target, true);
                break;
            default:
                ((Function0) this.target).invoke();
                break;
        }
        // This runs after the action for every kind.
        dialogInterface.dismiss();
    }
}
