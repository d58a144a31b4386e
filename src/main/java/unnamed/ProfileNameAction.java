package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.fastplayer.MainActivity;

import java.util.ArrayList;

/**
 * OK button of the new-profile name dialog (kind 1): adds a profile with the typed name and
 * switches to it; a blank name adds nothing.
 */
public final class ProfileNameAction implements DialogInterface.OnClickListener {
    public final EditText input;
    public final MainActivity activity;
    public final byte kind;

    public ProfileNameAction(EditText input, MainActivity activity, byte kind) {
        this.input = input;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is blank and nothing is added or
        // switched.
        if (name.isEmpty()) {
            return;
        }
        ArrayList profiles = this.activity.getProfiles();
        // The id is "p" followed by the epoch milliseconds at creation time.
        ProfileEntry profile = new ProfileEntry("p" + System.currentTimeMillis(), name, false);
        profiles.add(profile);
        // The list is saved before switching, so the new profile is already stored when
        // switchProfile runs.
        this.activity.saveProfiles(profiles);
        this.activity.switchProfile(profile);
    }
}
