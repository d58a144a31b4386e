package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Each kind value selects one coroutine body: 1 shows the backup code just saved (on the UI
 * thread), 2 copies an M3U file the user picked into the app's files, 3 drops the catalogue lists
 * of playlists that no longer exist.
 */
public final class SaveCodeTask extends SuspendLambda implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    /** Kind 1: the saved (code, expires) pair or null; 2: the picked Uri; 3: the keys to keep. */
    public final Object argument;

    /**
     * Every public constructor ends here. The kind alone decides how argument is cast in
     * invokeSuspend.
     */
    private SaveCodeTask(MainActivity mainActivity, Object argument, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.activity = mainActivity;
        this.argument = argument;
    }

    public SaveCodeTask(MainActivity mainActivity, HashSet keys, Continuation continuation, byte kind) {
        this(mainActivity, (Object) keys, continuation, kind);
    }

    public SaveCodeTask(MainActivity mainActivity, Uri uri, Continuation continuation, byte kind) {
        this(mainActivity, (Object) uri, continuation, kind);
    }

    /** Kind 1, which CodeSaver runs at once on the UI thread. */
    public SaveCodeTask(Pair saved, MainActivity mainActivity, byte kind) {
        this(mainActivity, (Object) saved, null, kind);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each start of the coroutine gets a fresh task with the same activity, argument and kind.
        return new SaveCodeTask(this.activity, this.argument, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SaveCodeTask) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /** An M3U playlist starts with its #EXTM3U header or a first #EXTINF entry. */
    private static boolean isPlaylist(File file) throws IOException {
        // Only the first 64 bytes are read, and one read may return fewer even when the file is
        // longer.
        byte[] head = new byte[64];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        }
        // A UTF-8 byte order mark and surrounding whitespace are dropped before the header test. A
        // file that yields no bytes fails the test.
        String start = read > 0 ? new String(head, 0, read, StandardCharsets.UTF_8).replace("\uFEFF", "").trim() : "";
        return start.startsWith("#EXTM3U") || start.startsWith("#EXTINF");
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure handed in on resumption is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 1: {
                Pair saved = (Pair) this.argument;
                // A null pair means the save failed. The toast duration 1 is Toast.LENGTH_LONG.
                if (saved == null) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.backup_error), 1).show();
                    return Unit.INSTANCE;
                }
                // expires is the server's end of validity, in seconds since 1970; 0 when it gave none.
                long expires = ((Number) saved.getSecond()).longValue();
                String message = "Votre code de sauvegarde :\n\n" + saved.getFirst();
                if (expires > 0L) {
                    // Date takes milliseconds, so seconds are multiplied by 1000: 1700000000
                    // becomes 1700000000000.
                    message += "\n\nValable jusqu'au " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(expires * 1000L));
                }
                new AlertDialog.Builder(mainActivity).setTitle(mainActivity.getString(R.string.backup_title)).setMessage(message).setPositiveButton("OK", null).show();
                return Unit.INSTANCE;
            }
            case 2: {
                // The copy keeps the picked file's name, which names the playlist. A failed copy,
                // or a file that is no M3U playlist, gives null, which the form reports as unreadable.
                Uri uri = (Uri) this.argument;
                File file = null;
                try {
                    // Used when the provider gives no display name or an empty one.
                    String name = "playlist.m3u";
                    Cursor cursor = mainActivity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst() && cursor.getString(0) != null && cursor.getString(0).length() > 0) {
                                // A '/' would put the copy in a subdirectory, so it becomes '_':
                                // "a/b.m3u" is saved as "a_b.m3u".
                                name = cursor.getString(0).replace('/', '_');
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    File dir = new File(mainActivity.getFilesDir(), "m3u");
                    // The result of mkdirs is ignored. An existing directory is fine, and a
                    // failure shows up when the copy is opened.
                    dir.mkdirs();
                    // An earlier copy with the same name is overwritten.
                    File copy = new File(dir, name);
                    InputStream in = mainActivity.getContentResolver().openInputStream(uri);
                    // openInputStream may return null. Then nothing is copied and file stays null.
                    if (in != null) {
                        try (InputStream input = in; OutputStream out = new FileOutputStream(copy)) {
                            byte[] buffer = new byte[65536];
                            // read returns -1 only at end of stream. Each chunk is written with
                            // its real length.
                            for (int read; (read = input.read(buffer)) >= 0; ) {
                                out.write(buffer, 0, read);
                            }
                        }
                        if (isPlaylist(copy)) {
                            file = copy;
                        } else {
                            // A copy that is not a playlist is deleted so it does not stay in the
                            // m3u directory.
                            copy.delete();
                        }
                    }
                } catch (Exception e) {
                    // Any failure is only logged, and file stays null.
                    Log.w("FastPlayer", "Import du fichier M3U impossible", e);
                }
                // The result is always posted back to the UI thread, even when it is null, so the
                // form always gets an answer.
                mainActivity.runOnUiThread(new DispatchTask(file, mainActivity, (byte) 23));
                return Unit.INSTANCE;
            }
            default: {
                try {
                    // Every kind other than 1 and 2 runs this branch and reads argument as a Set.
                    // A failure is only logged.
                    mainActivity.getCatalog().pruneSavedLists((Set) this.argument);
                } catch (Exception e) {
                    Log.w("FastPlayer", "Nettoyage du catalogue impossible", e);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
