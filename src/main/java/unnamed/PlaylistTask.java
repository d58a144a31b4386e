/*
 * Function that acts on one saved playlist profile. Mode 0 asks for confirmation before deletion,
 * and the delete itself is left to DeleteConfirmListener. Any other mode loads the profile into
 * the add-playlist form for editing: it fills the fields that match the profile's type, selects
 * the matching mode tab and then shows the form screen.
 */
package unnamed;

import android.widget.TextView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.PlaylistProfile;
import com.fastplayer.tv.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistTask implements Function0 {
    public final byte mode;
    public final MainActivity activity;
    public final PlaylistProfile profile;

    /**
     * Mode 0 asks to delete the profile; any other value opens it for editing.
     */
    public PlaylistTask(MainActivity activity, PlaylistProfile profile, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.profile = profile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte mode = this.mode;
        PlaylistProfile profile = this.profile;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.getClass();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.dlg_delete_playlist_title));
                String string2 = activity.getString(R.string.dlg_delete_playlist_msg, profile.getName());
                // The message is set directly on the builder's params rather than through a
                // setter.
                alertDialogBuilder.params.message = string2;
                // Deletion runs only from the positive button's listener. The cancel button has a
                // null listener, so it just closes the dialog.
                alertDialogBuilder.setPositiveButton(activity.getString(R.string.dlg_delete), new DeleteConfirmListener(activity, profile, (byte) 1));
                alertDialogBuilder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
                alertDialogBuilder.create().show();
                return Unit.INSTANCE;
            default:
                // The profile id is stored in currentCategory before any field is filled.
                activity.currentCategory = profile.getId();
                TextView textView = activity.playlistNameInput;
                // Each input is skipped when its view is null, so filling works with whichever
                // inputs exist.
                if (textView != null) {
                    textView.setText(profile.getName());
                }
                TextView textView2 = activity.descriptionInput;
                if (textView2 != null) {
                    // descriptionInput receives the profile's PIN.
                    textView2.setText(profile.getPin());
                }
                // Only mode "XTREAM" fills the server and credential fields. Any other mode is
                // treated as Stalker when its URL yields a pair, and as M3U otherwise.
                if (Intrinsics.areEqual(profile.getMode(), "XTREAM")) {
                    TextView textView3 = activity.serverInput;
                    if (textView3 != null) {
                        textView3.setText(profile.getServer());
                    }
                    TextView textView4 = activity.usernameInput;
                    if (textView4 != null) {
                        textView4.setText(profile.getUser());
                    }
                    TextView textView5 = activity.passwordInput;
                    if (textView5 != null) {
                        textView5.setText(profile.getPass());
                    }
                    activity.applyModeTabs("XTREAM");
                } else {
                    M3uFetcher m3uFetcher = M3uFetcher.INSTANCE;
                    // A non-null pair fills the portal URL from its first item and the MAC field
                    // from its second, and it selects the STALKER tab. A null result falls back to
                    // the plain M3U URL field.
                    Pair stalker = M3uFetcher.parseStalker(profile.getM3uUrl());
                    if (stalker != null) {
                        TextView textView6 = activity.portalUrlInput;
                        if (textView6 != null) {
                            textView6.setText((CharSequence) stalker.getFirst());
                        }
                        TextView textView7 = activity.macAddressInput;
                        if (textView7 != null) {
                            textView7.setText((CharSequence) stalker.getSecond());
                        }
                        activity.applyModeTabs("STALKER");
                    } else {
                        TextView textView8 = activity.m3uUrlInput;
                        if (textView8 != null) {
                            textView8.setText(profile.getM3uUrl());
                        }
                        activity.applyModeTabs("M3U");
                    }
                }
                // The screen is switched last, after every field and tab has been set.
                activity.showScreen(Screen.ADD_PLAYLIST);
                return Unit.INSTANCE;
        }
    }
}
