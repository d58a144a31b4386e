/*
 * Handles the save button of a dialog that edits one of a channel's two links. It checks the typed
 * URL, stores it in the primary or secondary slot while keeping the other stored link, closes the
 * dialog, refreshes the channel and shows a toast. An empty entry is accepted, and the toast then
 * reports the original link as restored.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class LinkSaveClickListener implements View.OnClickListener {
    public final EditText editText;
    public final MainActivity activity;
    public final StreamItem stream;
    public final boolean editPrimaryUrl;
    public final AppCompatDialog dialog;

    public LinkSaveClickListener(EditText editText, MainActivity activity, StreamItem stream, boolean editPrimaryUrl, AppCompatDialog dialog) {
        this.editText = editText;
        this.activity = activity;
        this.stream = stream;
        this.editPrimaryUrl = editPrimaryUrl;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String url = StringsKt.trim((CharSequence) this.editText.getText().toString()).toString();
        if (url.length() > 0 && !StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
            this.editText.setError("Le lien doit commencer par http:// ou https://");
            return;
        }
        MainActivity mainActivity = this.activity;
        Map edits = mainActivity.loadChannelEdits();
        // The saved pair for the channel id holds the primary link first and the secondary link
        // second. The half not being edited is written back unchanged, or as null when nothing was
        // saved before.
        Pair cacheEntry2 = (Pair) ((HashMap) edits).get(this.stream.getId());
        boolean primary = this.editPrimaryUrl;
        String noUrl = null;
        String channelId = this.stream.getId();
        if (primary) {
            mainActivity.saveChannelUrls(channelId, url, cacheEntry2 != null ? (String) cacheEntry2.getSecond() : null);
        } else {
            mainActivity.saveChannelUrls(channelId, cacheEntry2 != null ? (String) cacheEntry2.getFirst() : null, url);
        }
        this.dialog.dismiss();
        // Only a non-empty primary link is passed to the refresh. Editing the secondary link, or
        // clearing the field, passes null.
        mainActivity.refreshChannel(this.stream, primary && url.length() > 0 ? url : noUrl);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(mainActivity, url.length() == 0 ? "Lien d'origine remis" : "Enregistr\u00e9 \u2705", 0).show();
    }
}
