package unnamed;

import android.widget.Toast;

import com.example.fastplayer.MainActivity;

import java.io.File;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Background job on the activity: empties the app's download caches (the image cache and the series
 * information cache, which are filled again when needed) and tells how much was freed. Kind 1 runs
 * from the settings menu (MainMenuClickListener kind 7), kind 0 after a confirmation
 * (DeleteConfirmListener kind 0).
 */
public final class ActivityPairJob extends SuspendLambda implements Function2 {
    public final byte kind;
    public final MainActivity activity;
    public final MainActivity target;

    public ActivityPairJob(MainActivity activity, MainActivity target, Continuation continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ActivityPairJob(this.activity, this.target, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ActivityPairJob) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the job is resumed with a failed result.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.target;
        // Counts only bytes actually deleted; a missing folder adds 0.
        long freed = deleteContents(new File(mainActivity.getCacheDir(), "images")) + deleteContents(new File(mainActivity.getCacheDir(), "series_info"));
        // Locale.FRANCE gives a decimal comma: 1572864 bytes freed shows as "1,5 Mo".
        String text = String.format(Locale.FRANCE, "Cache vidé (%.1f Mo libérés)", freed / 1048576.0);
        // The toast has to be shown on the main thread, whatever thread runs this job.
        mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity, text, 0).show());
        return Unit.INSTANCE;
    }

    /** Deletes what the folder holds, keeping the folder; gives the bytes freed. */
    private static long deleteContents(File dir) {
        long freed = 0;
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                freed += deleteContents(file);
                // The subfolder is removed after being emptied and adds no bytes itself; it stays
                // if a file in it could not be deleted.
                file.delete();
            } else {
                // Length read before deleting, because a deleted file reports 0.
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }
}
