package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/**
 * emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader: fetches the emoji font of a
 * FontRequest for the callback.
 */
public final class FontLoader {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public LoaderCallback callback;
    /** Where createMetadata (RecreateTask kind 12) runs; set under lock before load. */
    public Executor executor;

    public FontLoader(Context context, FontRequest request, LoaderCallback callback) {
        // Keeps the application context, so the loader never holds on to an activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    /** Keeps the callback and loads the font metadata on the executor (RecreateTask kind 12). */
    public void load(LoaderCallback callback) {
        // callback is replaced under the same lock that finish clears it with. executor must
        // already be set when this runs.
        synchronized (this.lock) {
            this.callback = callback;
            this.executor.execute(new RecreateTask(this, (byte) 12));
        }
    }

    /** The first font the provider gives for the request. */
    public FontsContractCompat.FontInfo fetchFonts() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(this.context, null, this.request);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked one, so the caller sees a failed load.
            throw new RuntimeException("provider not found", e);
        }
        // Any status other than STATUS_OK fails, and the code is kept in the message.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // A null or empty array also counts as a failure. Only fonts[0] is ever used.
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Drops the callback once loading is over. */
    public void finish() {
        // Takes the lock so this cannot interleave with load replacing the callback.
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
