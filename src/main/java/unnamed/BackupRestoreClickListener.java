/*
 * Validates the typed code, hashes it together with the activity's backupAppTag and "code" into an
 * id, and launches fetchStreamCache in the activity's lifecycle scope on the IO dispatcher,
 * passing that id and the raw code.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * "Restore" of the backup-code dialog (kind 0): fetches and decrypts the backup saved under the
 * six typed digits; CacheLoadTask then offers to restore it or says what went wrong.
 */
public final class BackupRestoreClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final MainActivity activity;
    public final byte kind;

    public BackupRestoreClickListener(EditText input, MainActivity activity, byte kind) {
        this.input = input;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity a = this.activity;
        // Trimmed so spaces around the digits do not count; only the length is checked here, not
        // whether the characters are digits.
        String code = this.input.getText().toString().trim();
        if (code.length() != 6) {
            Toast.makeText(a, a.getString(R.string.backup_wrong_code), Toast.LENGTH_LONG).show();
            return;
        }
        // Dismissed only after the length check passes, so a wrong code shows its toast first.
        dialog.dismiss();
        String id;
        try {
            // If hashing throws, backup_error is shown and nothing is launched.
            id = BackupManager.sha256Hex(a.backupAppTag, "code", code);
        } catch (Exception e) {
            Toast.makeText(a, a.getString(R.string.backup_error), Toast.LENGTH_LONG).show();
            return;
        }
        // The lifecycle scope cancels the fetch when the activity's lifecycle ends; null is passed
        // as the fifth argument.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> StreamCacheCoroutineKt.fetchStreamCache(a, "code", id, code, null, (kotlin.coroutines.Continuation) continuation));
    }
}
